package uba54uc7a0uc7a0u7d5eu7d5euc7a0u7d5eu7d5eu7d5eu8fbc.u7d5euba54u7d5euba54uc7a0u308au8fbcuba54.u8fbcuba54u308au308au8fbcu308au8fbc

/** The outcome of a permission request, as the display page reads it. */
class u8fbcuba54u308au308au8fbcu308au8fbc(val 絞り絞り込込잠込込: Boolean, val 잠り메잠메りり: Boolean)
