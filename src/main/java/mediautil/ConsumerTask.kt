package mediautil

import android.os.ConditionVariable

// The condition that threads wait on until open() is called.
typealias ConsumerTask = ConditionVariable
