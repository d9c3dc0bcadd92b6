/*
 * An empty class carrying no state; only its identity can differ.
 */
package tasks

class TaskResult
