/*
 * Wraps one Runnable; ka.e_2 keeps these in its pending list f.
 */
package la

class d_2(val runnable: Runnable)
