package consent;

/** Writer of the user's consent state. */
public class ConsentStateChanger {
}
