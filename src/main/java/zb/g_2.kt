/*
 * Keeps a MultiState owner while implementing the lb.m_2 interface.
 */
package zb

import app.core.MultiState

class g_2(val owner: MultiState) : lb.m_2
