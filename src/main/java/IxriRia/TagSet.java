/*
 * Represents a set of name/value tags, parses them from text and tests whether a set carries
 * wanted tags. parseTagSets reads a semicolon-separated list of comma-separated name:value sets.
 * parseTagSet reads one brace-wrapped set with quoted names and values. matches requires every
 * wanted tag. The ANY_TAG instance acts as a wildcard in both parsing and matching.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

final class TagSet {
    /**
     * parseTagSet returns this shared instance for empty or tagless input rather than a new set.
     */
    public static final TagSet EMPTY = new TagSet(new Tag[0]);
    /**
     * matches compares against this exact instance with ==, so another Tag built with null name
     * and value is not treated as a wildcard.
     */
    public static final Tag ANY_TAG = new Tag(null, null);
    public static final TagSet ANY_TAG_SET = new TagSet(new Tag[]{ANY_TAG});
    public static final TagSet[] anyTagSets = (new TagSet[]{ANY_TAG_SET});
    public final Tag[] tags;

    public TagSet(Tag[] tags) {
        this.tags = tags;
    }

    // static factory methods
    public static TagSet[] parseTagSets(String list) {
        // Null or empty input yields null, not an empty array, so callers must handle null.
        if (PlatformUtil.isNullOrEmpty(list)) {
            return null;
        } else {
            List allTagSets = new ArrayList();
            String[] tagSetArgs;

            // A list that is just ";" once spaces are stripped means a single wildcard set.
            if (!PlatformUtil.isEqual(PlatformUtil.strip(list, " "), ";")) {
                String[] tagSets = (PlatformUtil.split(list, false, ';', false, true));
                if (tagSets != null) {
                    for (int idx = 0; idx < tagSets.length; ++idx) {
                        String tagSet = tagSets[idx];
                        List tags = new ArrayList();
                        // An empty segment, if the split yields one, becomes a wildcard set of its
                        // own.
                        if (PlatformUtil.isNullOrEmpty(tagSet)) {
                            tags.add(ANY_TAG);
                        } else {
                            tagSetArgs = (PlatformUtil.split(tagSet, false, ',', false, true));
                            if (tagSetArgs != null) {
                                int tagCount = tagSetArgs.length;

                                for (int tagIdx = 0; tagIdx < tagCount; ++tagIdx) {
                                    String tag = tagSetArgs[tagIdx];
                                    String[] args = PlatformUtil.split(tag, false, ':', false, true);
                                    // Any piece that does not split into exactly two parts is
                                    // dropped silently.
                                    if (args != null && args.length == 2) {
                                        tags.add(new Tag(args[0], args[1]));
                                    }
                                }
                            }
                        }

                        // A segment whose tags were all dropped adds no set, so the result can be
                        // shorter than the number of segments.
                        if (tags.size() > 0) {
                            allTagSets.add(new TagSet((Tag[]) tags.toArray(new Tag[0])));
                        }
                    }
                }
            } else {
                allTagSets.add(new TagSet(new Tag[]{ANY_TAG}));
            }

            // If no set survives, null is returned instead of an empty array.
            if (allTagSets.size() > 0) {
                return (TagSet[]) allTagSets.toArray(new TagSet[0]);
            } else {
                return null;
            }
        }
    }

    public static TagSet parseTagSet(String tagSetBody) {
        // Surrounding braces are stripped before the body is split on commas.
        String tagSetCtn = PlatformUtil.stripTrailing(PlatformUtil.stripLeading(tagSetBody, '{'), '}');
        // Unlike parseTagSets, empty input gives EMPTY here, not null.
        if (PlatformUtil.isNullOrEmpty(tagSetCtn)) {
            return EMPTY;
        } else {
            List tags = new ArrayList();
            String[] keyValues = (PlatformUtil.split(tagSetCtn, false, ',', false
                    , true));
            if (keyValues != null) {
                int count = keyValues.length;

                for (int idx = 0; idx < count; ++idx) {
                    String keyValue = keyValues[idx];
                    String[] args = PlatformUtil.split(keyValue, false, ':', false, true);
                    if (args != null && args.length == 2) {
                        // Quote characters are stripped from both parts, so "dc":"ny" becomes the
                        // tag dc=ny.
                        tags.add(new Tag(PlatformUtil.strip(args[0], "\""), PlatformUtil.strip(args[1], "\"")));
                    }
                }
            }

            if (tags.size() > 0) {
                return new TagSet((Tag[]) tags.toArray(new Tag[0]));
            } else {
                return EMPTY;
            }
        }
    }

    // utility methods
    public boolean matches(Tag[] wantedTags) {
        // A null wanted array never matches. An empty array matches any set, because the loop
        // below never runs.
        if (wantedTags == null) {
            return false;
        } else {
            int wantedCount = wantedTags.length;

            for (int wantedIdx = 0; wantedIdx < wantedCount; ++wantedIdx) {
                Tag wantedTag = wantedTags[wantedIdx];
                // Reaching the wildcard ends the check, so wanted tags after it are never tested:
                // [A, ANY_TAG, B] matches a set holding only A.
                if (wantedTag == ANY_TAG) {
                    return true;
                }

                boolean tagFound = false;
                int ownCount = tags.length;

                for (int ownIdx = 0; ownIdx < ownCount; ++ownIdx) {
                    Tag tag = tags[ownIdx];
                    // Name and value must both be equal; each wanted tag is checked against every
                    // own tag, costing wanted × own comparisons.
                    if (PlatformUtil.isEqual(wantedTag.name, tag.name) && PlatformUtil.isEqual(wantedTag.value, tag.value)) {
                        tagFound = true;
                        break;
                    }
                }

                if (!tagFound) {
                    return false;
                }
            }

            return true;
        }
    }
}
