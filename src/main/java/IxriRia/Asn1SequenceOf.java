package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * A SEQUENCE OF one element type. Reading makes an element with newElement for each one found;
 * the subclass writes its elements in encode.
 */
abstract class Asn1SequenceOf extends Asn1Structure {
	List<Asn1Structure> elements = new ArrayList<Asn1Structure>();

	protected abstract Asn1Structure newElement();

	@Override
	protected int decode(byte[] source, int pos) {
		while (pos < end) {
			// Each element is new, so each one reads its own tag.
			Asn1Structure element = newElement();
			pos = element.decodeFrom(source, pos);
			// An element cut off by the end of the data ends the loop; finishDecode then throws
			// 447 unless pos has reached end.
			if (!element.decoded) {
				break;
			}
			elements.add(element);
		}
		return finishDecode(source, pos);
	}
}
