package kd

import android.content.res.ColorStateList
import android.graphics.PorterDuff

// Tint of a drawable: a color list and a blend mode.
class h_2(@JvmField val a: ColorStateList?, @JvmField val b: PorterDuff.Mode?)
