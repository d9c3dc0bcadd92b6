/*
 * Holds one RTSP track's loading state: a background loader named with the track id, a sample
 * buffer drawing on the host's buffer source, and the setup that owns the loadable. Release flags
 * the loadable for cancellation and asks the host to refresh its loading state, and does nothing
 * after the first call.
 */
package media.core;

import samples.SampleBuffer;

import upstream.BackgroundLoader;

import util.Texts;

public final class RtspLoaderWrapper {
	public final SampleBuffer dataSource;
	public final BackgroundLoader loader;
	public final RtspLoaderSetup loaderSetup;
	public final MediaPeriodHost mediaPeriod;
	public boolean released;

	public boolean loadCanceled;

	public RtspLoaderWrapper(MediaPeriodHost host,
							 MediaTrack config,
							 int trackId,
							 ChannelFactory channelFactory) {
		this.mediaPeriod = host;
		this.loader = new BackgroundLoader(Texts.join(trackId, "ExoPlayer:RtspMediaPeriod:RtspLoaderWrapper "));

		this.dataSource = new SampleBuffer(host.bufferSource, null, null);

		this.loaderSetup = new RtspLoaderSetup(host, config, trackId, dataSource, channelFactory);

		// Set after the setup is built, so the buffer reports formats to the host's sample
		// listener.
		dataSource.formatListener = host.sampleListener;
	}

	public void release() {
		if (released) {
			return;
		}
		// The released flag is set before the host refresh, so a repeat call returns early.
		loaderSetup.messageChannel.cancelRequested = true;
		released = true;
		MediaPeriodHost.refreshLoadingState(mediaPeriod);
	}
}
