package media.core;

import android.net.Uri;
import android.util.SparseArray;

import immutables.ImmutableStringList;

import java.util.ArrayDeque;
import java.util.Collections;

// The client side of one RTSP session. Public fields, since the dispatch code null-checks and
// then uses them.
public final class RtspClientSession {
	public interface SessionInfoListener {
		void onSessionRequestFailed(String message, Throwable cause);
	}

	public interface PlaybackListener {
		void onPlaybackStarted(long startPositionUs, ImmutableStringList trackTimings);
	}

	public final String userAgent;
	public final RtspMessageWriter messageChannel;
	public final SessionInfoListener sessionInfoListener;
	public final PlaybackListener playbackListener;
	public final ConfiguredHolder messageSender = new ConfiguredHolder(this);
	// Requests sent and not yet answered, by CSeq.
	public final SparseArray<RtspPendingRequest> pendingRequests = new SparseArray<>();
	// Track URIs still to be set up, in order.
	public final ArrayDeque<Uri> pendingSetupTracks = new ArrayDeque<>();
	public Uri uri;
	public RtspProtocolUtil.UserInfo userInfo;
	public RtspProtocolUtil.AuthInfo authenticationInfo;
	public boolean hasPendingAuthentication;
	public String sessionId;
	// -1 uninitialized, 0 init (setting up), 1 ready, 2 playing.
	public int state = -1;
	// RFC 2326 12.37: 60 s unless the Session header says otherwise.
	public long sessionTimeoutMs = 60_000;
	public long pendingSeekPositionUs = -9223372036854775807L;
	public RtspKeepAliveTask keepAliveTask;
	private int nextInterleavedChannel;

	public RtspClientSession(Uri uri, String userAgent, RtspMessageWriter messageChannel,
							 SessionInfoListener sessionInfoListener, PlaybackListener playbackListener) {
		this.uri = uri;
		this.userInfo = RtspProtocolUtil.parseUserInfo(uri);
		this.userAgent = userAgent;
		this.messageChannel = messageChannel;
		this.sessionInfoListener = sessionInfoListener;
		this.playbackListener = playbackListener;
	}

	// Sends SETUP for the next pending track, with RTP interleaved on this connection.
	public void continueSetup() {
		Uri track = pendingSetupTracks.poll();
		if (track == null) {
			return;
		}
		if (state == -1) {
			state = 0;
		}
		String transport = "RTP/AVP/TCP;unicast;interleaved=" + nextInterleavedChannel + "-" + (nextInterleavedChannel + 1);
		nextInterleavedChannel += 2;
		messageSender.sendRequest(messageSender.createRequest(10, sessionId, Collections.singletonMap("Transport", transport), track));
	}

	public static void reportError(RtspClientSession session, rtsp.RtspPlaybackException error) {
		session.sessionInfoListener.onSessionRequestFailed(error.getMessage(), error);
	}
}
