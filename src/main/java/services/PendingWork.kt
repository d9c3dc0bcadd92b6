/*
 * Holds one TaskCallback, exposed to Java as a plain field.
 */
package services

import callbacks.TaskCallback

class PendingWork(@JvmField val completion: TaskCallback)
