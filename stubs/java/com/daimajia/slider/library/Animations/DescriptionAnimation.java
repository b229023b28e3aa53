// Stand-in for the image slider's description animation (com.daimajia.slider); nothing is animated.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation implements BaseAnimationInterface {
}
