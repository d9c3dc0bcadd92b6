// Stand-in for the AppMetrica SDK's PluginErrorDetails (an error reported by a plugin).
package io.appmetrica.analytics.plugins

class PluginErrorDetails
