package consent;

/** Source of the user's consent state. */
public class ConsentStateProvider {
}
