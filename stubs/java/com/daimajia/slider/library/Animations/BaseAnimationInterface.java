// Stand-in for the image slider's animation type (com.daimajia.slider).
package com.daimajia.slider.library.Animations;

public interface BaseAnimationInterface {
}
