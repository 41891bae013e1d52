package Z1;

/** Marker type for the measurement service passed to ViewUtils.putCurrentTime. */
public class a_2 {
}
