package me.zentanix.honor.ui

// The shimmer's default curve: eases a time in 0..1 in and out (smoothstep).
object Interp : (Float) -> Float {
    /**
     * 0 gives 0, 0.25 gives 0.15625, 0.5 gives 0.5, and 1 gives 1.
     */
    override fun invoke(t: Float): Float = t * t * (3 - 2 * t)
}
