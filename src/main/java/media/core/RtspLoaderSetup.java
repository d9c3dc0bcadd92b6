/*
 * Builds one track's loadable: a response builder over the host and sample buffer, plus a kind-0
 * CallbackAdapter wrapping this setup, both passed to the DataLoadable.
 */
package media.core;

import rtsp.RtspResponseBuilder;

import samples.SampleBuffer;

public final class RtspLoaderSetup {
	public final MediaPeriodHost host;
	public final MediaTrack config;
	public final DataLoadable messageChannel;
	public String description;

	public RtspLoaderSetup(MediaPeriodHost host, MediaTrack config, int trackId, SampleBuffer dataSource, ChannelFactory delegate) {
		this.host = host;
		this.config = config;

		// Kind 0 is not named in any switch, so this adapter takes the default branch wherever
		// kind is checked.
		CallbackAdapter adapter = new CallbackAdapter(this, 0);
		RtspResponseBuilder builder = new RtspResponseBuilder(host, dataSource);
		messageChannel = new DataLoadable(trackId, config, adapter, builder, delegate);
	}
}
