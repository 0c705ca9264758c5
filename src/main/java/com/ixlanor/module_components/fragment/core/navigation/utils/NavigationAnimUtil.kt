/*
 * Maps a FragmentAnimStyle to NavOptions whose only settings are the four transition animations,
 * which the navigate helpers pass to NavController.navigate. enter and exit animate the incoming
 * and outgoing fragment on a forward navigation. popEnter and popExit animate the revealed and
 * removed fragment when going back.
 */
package com.ixlanor.module_components.fragment.core.navigation.utils

import androidx.navigation.NavOptions
import androidx.navigation.navOptions

import com.ixlanor.module_components.R
import com.ixlanor.module_components.fragment.anim.FragmentAnimStyle

// 转场动画
object NavigationAnimUtil {

    /**
     * 设置动画
     */
    fun setAnim(fragmentAnimStyle: FragmentAnimStyle): NavOptions{
        // Each branch builds a fresh NavOptions object, so nothing is cached or shared between
        // calls.
        return when(fragmentAnimStyle){
            // Forward moves slide toward the left, and the pop animations mirror them, so going
            // back slides toward the right.
            FragmentAnimStyle.RIGHT_IN_LEFT_OUT_ANIM ->{
                navOptions {
                    anim {
                        enter = R.anim.slide_in_right
                        exit = R.anim.slide_out_left
                        popEnter = R.anim.slide_in_left
                        popExit = R.anim.slide_out_right
                    }
                }
            }
            // The mirror of RIGHT_IN_LEFT_OUT_ANIM: the same four resources with forward and pop
            // swapped.
            FragmentAnimStyle.LEFT_IN_RIGHT_OUT_ANIM->{
                navOptions {
                    anim {
                        enter = R.anim.slide_in_left
                        exit = R.anim.slide_out_right
                        popEnter = R.anim.slide_in_right
                        popExit = R.anim.slide_out_left
                    }
                }
            }
            // Forward animations match LEFT_IN_RIGHT_OUT_ANIM; only the two pop animations use
            // different resources.
            FragmentAnimStyle.LEFT_IN_ANIM ->{
                navOptions {
                    anim {
                        enter = R.anim.slide_in_left
                        exit = R.anim.slide_out_right
                        popEnter = R.anim.slide_right_in
                        popExit = R.anim.slide_left_out
                    }
                }
            }
            // The new page enters from the bottom going forward, and the pop animations reverse
            // that direction.
            FragmentAnimStyle.BOTTOM_IN_ANIM ->{
                navOptions {
                    anim {
                        enter = R.anim.slide_in_bottom
                        exit = R.anim.slide_out_top
                        popEnter = R.anim.slide_in_top
                        popExit = R.anim.slide_out_bottom
                    }
                }
            }
            // The reverse of BOTTOM_IN_ANIM: forward enters from the top, and back leaves toward
            // the top.
            FragmentAnimStyle.TOP_IN_ANIM ->{
                navOptions {
                    anim {
                        enter = R.anim.slide_in_top
                        exit = R.anim.slide_out_bottom
                        popEnter = R.anim.slide_in_bottom
                        popExit = R.anim.slide_out_top
                    }
                }
            }
            FragmentAnimStyle.SCALE_IN_ANIM->{
                navOptions {
                    anim {
                        enter = R.anim.scale_in_right
                        exit = R.anim.scale_out_left
                        popEnter = R.anim.scale_in_left
                        popExit = R.anim.scale_out_right
                    }
                }
            }
            // The same fade pair serves forward and back, so both directions look alike.
            FragmentAnimStyle.ALPHA_ANIM ->{
                navOptions {
                    anim {
                        enter = R.anim.alpha_in
                        exit = R.anim.alpha_out
                        popEnter = R.anim.alpha_in
                        popExit = R.anim.alpha_out
                    }
                }
            }
            else -> {
                // NO_ANIM, the default style in every helper, is not matched above. It and any
                // other unlisted style therefore get the Navigation library's default animations
                // instead of no animation.
                navOptions {
                    anim {
                        enter = R.anim.nav_default_enter_anim
                        exit = R.anim.nav_default_exit_anim
                        popEnter = R.anim.nav_default_pop_enter_anim
                        popExit = R.anim.nav_default_pop_exit_anim
                    }
                }
            }
        }
    }
}
