package payloads

/** One upload: the requests the backend's encoder writes as JSON. */
class BatchedRequest(val requests: List<Any?>)
