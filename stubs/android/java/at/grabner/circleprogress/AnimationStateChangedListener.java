// Stand-in for Circle-Progress-View (jakob-grabner; not served here).
package at.grabner.circleprogress;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
