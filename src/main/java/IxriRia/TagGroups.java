package IxriRia;

import java.util.Collections;
import java.util.Set;

/** Groups of tag names; NO_TEXT: tags whose body text is not printed (there are none). */
final class TagGroups {
	/**
	 * An immutable empty set: adding a name to it throws UnsupportedOperationException.
	 */
	static final Set<String> NO_TEXT = Collections.emptySet();
}
