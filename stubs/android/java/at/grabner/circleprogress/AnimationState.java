// Stand-in for Circle-Progress-View (jakob-grabner; not served here): what the circle is doing.
package at.grabner.circleprogress;

public enum AnimationState {
    IDLE, SPINNING, END_SPINNING, START_ANIMATING_AFTER_SPINNING, ANIMATING
}
