package encoders

/** config holds the encoder settings (a json.JsonEncoderConfig for the JSON backend). */
class RequestEncoder(@JvmField val config: Any)
