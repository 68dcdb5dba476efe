/*
 * Streams the URI from the launching intent into a VideoView with standard playback controls.
 * Playback starts at once, and the activity finishes when it completes.
 */
package com.renravel.adslib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video at the extra "extraVideoUrl" and closes when it ends.
 */
public class VideoActivity extends Activity {

	private static final String EXTRA_VIDEO_URL = "extraVideoUrl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);

		VideoView videoView = (VideoView) findViewById(R.id.videoPlayer);
		videoView.setMediaController(new MediaController(this));
		// Without this listener the screen would stay on the last frame after the video ends.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// The URI is set before start so that playback has a source when it begins.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_VIDEO_URL)));
		videoView.start();
	}
}
