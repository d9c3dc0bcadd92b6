package fb

import io.flutter.embedding.engine.FlutterJNI

class c_2(val b: EngineHandle)

// Holds the engine's FlutterJNI.
class EngineHandle(val f: FlutterJNI)
