package la

class d_2(val a: Runnable)
