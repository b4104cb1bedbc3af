// Stand-in for Circle-Progress-View (jakob-grabner; not served here): what the circle's middle shows.
package at.grabner.circleprogress;

public enum TextMode {
    TEXT, PERCENT, VALUE
}
