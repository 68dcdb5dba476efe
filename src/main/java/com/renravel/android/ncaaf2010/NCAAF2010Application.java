/*
 * Application class for this app, inheriting all behavior from NCAAF.
 */
package com.renravel.android.ncaaf2010;

import com.renravel.ncaaf2010.NCAAF;

public class NCAAF2010Application extends NCAAF {
}
