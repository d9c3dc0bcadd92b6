package i2

// Network-type listener of a bandwidth meter.
class f_2(val a: BandwidthMeter)
