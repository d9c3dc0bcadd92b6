package kd

import android.content.res.ColorStateList
import android.graphics.PorterDuff

// Tint of a drawable: a color list and a blend mode.
class TintInfo(@JvmField val tintList: ColorStateList?, @JvmField val tintMode: PorterDuff.Mode?)
