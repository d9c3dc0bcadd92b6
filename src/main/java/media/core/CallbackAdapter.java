/*
 * Lets one object stand in for many single-method callbacks: each interface method casts target to
 * the type it needs and, where one method serves several roles, switches on kind to pick the
 * branch. The creator must pair kind with a target of the matching runtime type, or the casts
 * throw ClassCastException. onWaitFinished, onReply, dispatch, apply, matches and sendRequest
 * ignore kind. sendRequest posts a gzip-compressed JSON batch over HTTP and turns the outcome into
 * a TransportResponse holding a status code, an optional redirect URL and a wait time for the next
 * request.
 */
package media.core;

import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import analytics.EventContext;
import analytics.MetricsCollector;

import captions.CaptionGroup;

import com.google.common.collect.ImmutableList;

import common.AudioSettings;
import common.ChannelLayout;
import common.MetadataInfo;
import common.PlaybackTimeline;
import common.PlayerListener;
import common.PlayerUpdate;

import dispatch.DispatchTask;

import encoders.RequestEncoder;

import encoding.CuePacker;

import engine.DecodeStats;
import engine.StreamSurfaceView;

import handles.SupportHandle;

import holders.ValueHolder;

import inspect.ReflectionSupport;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.flutter.pigeon.Pigeon;
import io.appmetrica.analytics.impl.I5;
import io.appmetrica.analytics.impl.c2_2;
import io.appmetrica.analytics.impl.u2_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.JsonEncoderConfig;
import json.JsonStreamWriter;

import keyboard.KeyResponseHandler;

import load.LoadData;

import logging.TransportLog;

import messages.IncomingHandler;
import messages.ReplyListener;

import org.json.JSONException;
import org.json.JSONObject;

import payloads.BatchResponse;
import payloads.BatchedRequest;

import player.PlayerCore;
import player.PlayerEventPayload;

import reflect.InstanceAllocator;
import reflect.InstanceFactory;

import replies.ReplyHandle;

import samples.LoadInfo;

import serialization.SerializationException;

import services.PendingWork;
import services.ServiceHolder;
import services.WakefulIntents;

import subtitles.EncodedSample;
import subtitles.SubtitleSession;
import subtitles.TimedCues;

import tasks.CompletionListener;
import tasks.TaskResult;

import transport.TransportBackend;

import util.ConsumerTask;
import util.ListenerEvent;

import views.ViewPredicate;

/**
 * Callback object implementing several interfaces; {@code kind} selects which
 * behaviour a shared callback method runs and {@code target} holds its state.
 */
public final class CallbackAdapter implements 
        ViewPredicate,
        IncomingHandler,
        ActivationBarrierCallback,
        FunctionWithThrowable,
        ConsumerTask,
        CompletionListener,
        ReplyListener,
        PlayerEventPayload,
        ListenerEvent,
        InstanceFactory {

    /**
     * Branch selector read by onComplete, onMessage, accept, invoke and construct; any value not
     * named in a switch falls to that switch's default branch.
     */
    public final int kind;
	/**
	 * State the callback acts on; its runtime type must match the cast made by the method and kind
	 * that use it.
	 */
	public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

	/**
	 * Hands target, cast to I5, to I5.a without checking kind.
	 */
	@Override
	public void onWaitFinished() {
		I5.a((I5)target);
	}

	/**
	 * Target is another CallbackAdapter whose own target is the KeyResponseHandler, so two casts
	 * unwrap it. A null reply or a JSONException while reading "handled" leaves handled false, and
	 * the handler is still told.
	 */
	@Override
	public void onReply(Object reply) {
		CallbackAdapter inner = (CallbackAdapter) target;
		boolean handled = false;
		if (reply != null) {
			try {
				handled = ((JSONObject) reply).getBoolean("handled");
			} catch (JSONException exception) {
				Log.e("KeyEventChannel", "Unable to unpack JSON message: " + exception);
			}
		}
		((KeyResponseHandler)inner.target).onResponse(handled);
	}

	/**
	 * Does not process the update here: it wraps it in a DispatchTask tagged 14 and hands that to
	 * the player core's executor.
	 */
	@Override
	public void dispatch(PlayerUpdate update) {
		PlayerCore core = (PlayerCore) ((ServiceHolder) target).delegate;
		core.executor.execute(new DispatchTask(core, 14, update));
	}

	/**
	 * Input must be a UsageStatsManager; the result is whatever u2_2.c returns for target and that
	 * manager.
	 */
	@Override
	public Object apply(Object input) {
		return u2_2.c((c2_2) target, (UsageStatsManager) input);
	}

	/**
	 * The task result is ignored. Kind 11 completes the wakeful intent, kind 12 sets a null result
	 * on the pending work's completion, and any other kind cancels the ScheduledFuture with
	 * cancel(false), so a run already in progress is not interrupted.
	 */
	@Override
	public void onComplete(TaskResult p0) {
		switch (this.kind) {
			case 11:
				WakefulIntents.complete((Intent) this.target);
				break;
			case 12:
				PendingWork callback = (PendingWork) this.target;
				callback.completion.setResult(null);
				break;
			default:
				((ScheduledFuture) this.target).cancel(false);
				break;
		}
	}

	/**
	 * Kind 4 routes the message to the config converter handler; every other kind goes to the deep
	 * link holder handler. Both receive the reply handle so they can answer.
	 */
	@Override
	public void onMessage(Object message, ReplyHandle reply) {
		switch (this.kind) {
			case 4:
				Pigeon.AppMetricaConfigConverterPigeon pigeon = (Pigeon.AppMetricaConfigConverterPigeon) this.target;
				Pigeon.AppMetricaConfigConverterPigeon.a(pigeon, message, reply);
				break;
			default:
				Pigeon.InitialDeepLinkHolderPigeon holder = (Pigeon.InitialDeepLinkHolderPigeon) this.target;
				Pigeon.InitialDeepLinkHolderPigeon.a(holder, message, reply);
				break;
		}
	}

	@Override
	public void accept(Object object) {
		switch (kind) {
			case 8:
				SubtitleSession session = (SubtitleSession) target;
				TimedCues sample = (TimedCues) object;

				// The packed bytes hold the duration and cues, while the new sample is keyed by
				// the cue start time.
				long timeUs = sample.startTimeUs;
				ImmutableList cues = sample.cues;
				byte[] data = CuePacker.pack(sample.durationUs, cues);
				EncodedSample metadataSample = new EncodedSample(timeUs, data);

				// Every sample is stored in the session, whether or not it is emitted below.
				session.samples.add(metadataSample);

				// -9223372036854775807L marks an unset time: every sample is emitted then
				long maxTimeUs = session.thresholdTimeUs;
				// With a threshold of 5000000 µs, a sample ending at 4000000 is stored but not
				// emitted, and one ending at 5000000 is emitted.
				if (maxTimeUs == -9223372036854775807L || sample.endTimeUs >= maxTimeUs) {
					session.emit(metadataSample);
				}
				break;
			// Other kinds only collect cues into an ImmutableList.Builder; building the list is
			// left to whoever owns the builder.
			default:
				((ImmutableList.Builder) target).add(
						(TimedCues) object);
				break;
		}
	}

	/**
	 * Object is the listener being notified. Kinds 18 to 23 call a PlayerListener method with
	 * target, while 25, 26 and the default update fields of a MetricsCollector.
	 */
	@Override
	public void invoke(Object object) {
		switch (kind) {
			case 18:
				ChannelLayout channelLayout = (ChannelLayout) target;
				((PlayerListener) object).onChannelLayoutChanged(channelLayout);
				break;
			case 19:
				AudioSettings audioAttributes = (AudioSettings) target;
				((PlayerListener) object).onAudioSettingsChanged(audioAttributes);
				break;
			case 20:
				CaptionGroup cueGroup = (CaptionGroup) target;
				((PlayerListener) object).onCaptionGroup(cueGroup);
				break;
			// Reads the channel layout from the view's player when the listener is invoked, not
			// from a value captured earlier.
			case 21:
				StreamSurfaceView streamSurfaceView = (StreamSurfaceView) target;
				((PlayerListener) object).onChannelLayoutChanged(streamSurfaceView.player.channelLayout);
				break;
			case 22:
				MetadataInfo mediaMetadata = (MetadataInfo) target;
				((PlayerListener) object).onMetadataChanged(mediaMetadata);
				break;
			case 23:
				List captions = (List) target;
				((PlayerListener) object).onCaptionList(captions);
				break;
			case 25:
				PlaybackTimeline timeline = (PlaybackTimeline) target;
				((MetricsCollector) object).timeline = timeline;
				break;
			// Adds to the running totals: droppedFrames 3 plus droppedBuffers 2 gives 5, and the
			// same happens for played frames.
			case 26:
				DecodeStats decoderCounters = (DecodeStats) target;
				MetricsCollector eventListener = (MetricsCollector) object;
				eventListener.droppedFrames += decoderCounters.droppedBuffers;
				eventListener.playedFrames += decoderCounters.renderedBuffers;
				break;
			// Kind 27, set by the load-error constructor, lands here and copies the load's data
			// type into the collector.
			default:
				LoadData playerInfo = (LoadData) target;
				MetricsCollector collector = (MetricsCollector) object;
				collector.ioErrorType = playerInfo.dataType;
				break;
		}
	}

	/**
	 * True if the view is an instance of any class in the array, subclasses included; an empty
	 * array gives false.
	 */
	@Override
	public boolean matches(View p0) {
		Class[] target = (Class[]) this.target;
		for (Class clazz : target) {
			if (clazz.isInstance(p0))
				return true;
		}
		return false;
	}

	/**
	 * Kind 28 calls a no-argument constructor. Any other kind passes the Class to the shared
	 * InstanceAllocator. Every failure is rethrown as a RuntimeException that names the
	 * constructor or class.
	 */
	@Override
	public Object construct() {
		switch (kind) {
			case 28:
				Constructor constructor = (Constructor) target;
				try {
					// A null argument array is accepted by Constructor.newInstance for a
					// constructor with no parameters.
					return constructor.newInstance((Object[]) null);
				} catch (InstantiationException e) {
					throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describe(constructor)
							+ "' with no args", e);
				} catch (InvocationTargetException e) {
					// Wraps the exception the constructor itself threw, not the reflection wrapper
					// around it.
					throw new RuntimeException(
							"Failed to invoke constructor '" + ReflectionSupport.describe(constructor) + "' with no args",
							e.getCause());
				} catch (IllegalAccessException e) {
					SupportHandle handle = ReflectionSupport.handle;
					throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
							e);
				}
			default:
				Class clazz = (Class) target;
				try {
					return InstanceAllocator.shared.newInstance(clazz);
				} catch (Exception e) {
					throw new RuntimeException("Unable to create instance of " + clazz
							+ ". Registering an InstanceCreator"
							+ " or a TypeAdapter for this type, or adding a no-args constructor"
							+ " may fix this problem.", e);
				}
		}
	}


	/**
	 * Request.first is the URL, second an optional API key, third the batch body. For example, a
	 * refused connection gives 500, a failed write gives 400, a 307 gives its Location, a 404
	 * gives just the code, and a 200 gives the wait time parsed from the body.
	 */
	public TransportResponse sendRequest(ValueHolder request) throws IOException {
		TransportBackend cctTransportBackend = (TransportBackend) this.target;

		URL url = (URL) request.first;

		String tag = "TRuntime.".concat("CctTransportBackend");
		if (Log.isLoggable(tag, Log.INFO)) {
			Log.i(tag, String.format("Making request to: %s", url));
		}

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Connect timeout is fixed at 30 s; the read timeout comes from the backend.
		connection.setConnectTimeout(30000);
		connection.setReadTimeout(cctTransportBackend.readTimeoutMillis);
		connection.setDoOutput(true);
		// Redirects are not followed, so 301, 302 and 307 reach the checks below and go back to
		// the caller.
		connection.setInstanceFollowRedirects(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
		// The body is compressed below, so the header must say gzip.
		connection.setRequestProperty("Content-Encoding", "gzip");
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setRequestProperty("Accept-Encoding", "gzip");

		String apiKey = (String) request.second;
		if (apiKey != null) {
			connection.setRequestProperty("X-Goog-Api-Key", apiKey);
		}

		// Only failures while opening the connection or writing the body become a status code
		try {
			// The nested blocks close the gzip stream before the raw stream. A failure while
			// closing is attached as suppressed, so the first error is the one rethrown.
			OutputStream outputStream = connection.getOutputStream();

			try {
				GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);

				try {
					RequestEncoder encoder = cctTransportBackend.encoder;
					BatchedRequest data = (BatchedRequest) request.third;
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
					JsonEncoderConfig settings = (JsonEncoderConfig) encoder.config;
					JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
					jsonWriter.add(data);
					jsonWriter.finish();

					// Flushing pushes buffered JSON into the gzip stream before close writes the
					// gzip trailer; without it the body would be cut short.
					jsonWriter.writer.flush();

				} catch (Throwable e) {
					try {
						gzipOutputStream.close();
					} catch (Throwable t3) {
						e.addSuppressed(t3);
					}
					throw e;
				}

				gzipOutputStream.close();
			} catch (Throwable e) {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Throwable t2) {
						e.addSuppressed(t2);
					}
				}
				throw e;
			}

			if (outputStream != null) {
				outputStream.close();
			}
		} catch (ConnectException e) {
			// ConnectException and UnknownHostException are IOExceptions, so these clauses must
			// stay above the IOException clause or they would never run.
			TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
			return new TransportResponse(500, null, 0L);
		} catch (UnknownHostException e) {
			TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
			return new TransportResponse(500, null, 0L);
		} catch (SerializationException e) {
			TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
			return new TransportResponse(400, null, 0L);
		} catch (IOException e) {
			TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
			return new TransportResponse(400, null, 0L);
		}

		// An IOException from reading the status is not turned into a code and propagates to the
		// caller.
		int responseCode = connection.getResponseCode();

		String statusTag = "TRuntime.".concat("CctTransportBackend");
		if (Log.isLoggable(statusTag, Log.INFO)) {
			Log.i(statusTag, String.format("Status Code: %d", responseCode));
		}

		TransportLog.debug("CctTransportBackend", "Content-Type: %s",
				connection.getHeaderField("Content-Type"));
		TransportLog.debug("CctTransportBackend", "Content-Encoding: %s",
				connection.getHeaderField("Content-Encoding"));

		// A 307 with a Location header becomes TransportResponse(307, that URL, 0).
		if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
			String location = connection.getHeaderField("Location");
			return new TransportResponse(responseCode, new URL(location), 0L);
		}

		// Any other non-200 code, such as 503, is returned with no URL and a wait of 0.
		if (responseCode != 200) {
			return new TransportResponse(responseCode, null, 0L);
		}

		// Same close pattern as the write path: the decoding stream is closed before the raw one,
		// with close failures added as suppressed.
		InputStream inputStream = connection.getInputStream();
		TransportResponse response;
		try {
			// Decompresses only when the response says gzip; asking for gzip does not guarantee
			// it.
			InputStream responseInputStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
					? new GZIPInputStream(inputStream)
					: inputStream;

			try {
				BatchResponse cctResponse = BatchResponse.parse(
						new BufferedReader(new InputStreamReader(responseInputStream)));

				// Only a 200 response carries a wait time taken from the server; every other path
				// returns 0.
				long nextRequestWaitMillis = cctResponse.nextRequestWaitMillis;

				response = new TransportResponse(responseCode, null, nextRequestWaitMillis);
			} catch (Throwable e) {
				if (responseInputStream != null) {
					try {
						responseInputStream.close();
					} catch (Throwable t5) {
						e.addSuppressed(t5);
					}
				}
				throw e;
			}

			if (responseInputStream != null) {
				responseInputStream.close();
			}
		} catch (Throwable e) {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Throwable t4) {
					e.addSuppressed(t4);
				}
			}
			throw e;
		}

		if (inputStream != null) {
			inputStream.close();
		}

		return response;
	}

	// Load-error callback: only the load data is kept, handled by the default case of invoke
	public CallbackAdapter(EventContext eventContext, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
		this.kind = 27;
		this.target = loadData;
	}

	/**
	 * The event context is ignored; this behaves like the two-argument constructor.
	 */
	public CallbackAdapter(EventContext eventContext, Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
}
