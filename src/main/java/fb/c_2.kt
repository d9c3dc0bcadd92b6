package fb

import io.flutter.embedding.engine.FlutterJNI

class c_2(val engine: EngineHandle)

// Holds the engine's FlutterJNI.
class EngineHandle(val flutterJNI: FlutterJNI)
