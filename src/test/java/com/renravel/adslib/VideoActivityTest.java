/*
 * Starts VideoActivity with a video URL, then checks that the player gets the URL unchanged and
 * that the end of playback closes the activity.
 */
package com.renravel.adslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The video player: plays extraVideoUrl and closes when it ends. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Test
	public void playsTheUrlAndFinishesAtTheEnd() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
				.putExtra("extraVideoUrl", "http://cdn.example/clip.mp4&fd=http");
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoPlayer));
		assertEquals("http://cdn.example/clip.mp4&fd=http", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Calling the completion listener directly, with no MediaPlayer, is enough to make the
		// activity finish.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(activity.isFinishing());
	}
}
