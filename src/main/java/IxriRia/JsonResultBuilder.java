/*
 * Turns a BSON byte stream into rows of column values. Bytes given to writeBytes go to a
 * BsonParser, which calls the on* methods back. onStartElement and onEndElement walk a PathTree of
 * mapped fields and use a stack to return to the enclosing node after nested documents and arrays.
 * Value callbacks leave the latest value in currentValue, and onEndElement copies it into the row
 * slot indexed by the current leaf node. A leaf that is itself a document or array is rendered as
 * JSON text in buffer and stored as one string. Each finished top-level document is handed to
 * rowListener when one is set.
 */
package IxriRia;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Stack;

final class JsonResultBuilder extends ResultReader implements BsonHandler {
	private BsonParser parser;
	private JsonValueFormatter formatter;
	/**
	 * Latest value from a value callback; onEndElement stores it, so it must be set before the
	 * matching end event.
	 */
	private Object currentValue;
	private PathTree rootNode;
	private StringBuilder buffer = new StringBuilder();
	private Object[] values;
	/**
	 * True while inside a leaf document or array whose contents are being written as JSON into
	 * buffer.
	 */
	private boolean inObject = false;
	/**
	 * Node of the element being parsed, or null inside a field that the tree does not map.
	 */
	private PathTree currentNode;
	class ContextStack {
		private Stack<PathTree> stack;

		public ContextStack() {
			stack = new Stack<PathTree>();
		}
		public PathTree peek() {
			return stack.peek();
		}

		public PathTree pop() {
			return stack.pop();
		}

		public void push(PathTree currentNode) {
			stack.push(currentNode);
		}
	}
	private ContextStack contextStack;
	final private HashMap<String, Integer> fieldMap;


	public JsonResultBuilder(BaseConnection conn, ConnectionSettings cfg, PathTree resultTree,
			StringCache strCache) {
		super(conn, cfg);
		contextStack = new ContextStack();
		fieldMap = resultTree.toMap();
		parser = new BsonParser(this, strCache);
		rootNode = resultTree;
		formatter = new JsonValueFormatter(
				DriverSettings.dateFormat,
				DriverSettings.binaryFormat,
				DriverSettings.uuidFormat);
	}

	@Override
	public void writeBytes(byte[] a, int offset, int len) throws Exception {
		parser.parse(a, offset, len);

	}

	@Override
	public void onString(String val) {
		currentValue = val;
		
		// BSON element type 0x07 is an ObjectId
		if (parser.getElementType() == JsonValueFormatter.OBJECT_ID_TYPE && DriverSettings.objectIdMode == ObjectIdMode.EXPLICIT) {
			currentValue = JsonValueFormatter.convert(JsonValueFormatter.OBJECT_ID_TYPE, val, true);
		}
	    // Inside flattened JSON the raw string is appended, not the converted ObjectId value.
	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				val,
    				true);
		}

	}

	@Override
	public void onEndElement(String field) {
		if (inObject) {
			if (parser.getElementType() == 0x03) {
				buffer.append("}");
			} else if (parser.getElementType() == 0x04) {
				buffer.append("]");
			}
		}
		if (currentNode != null && currentNode.leaf) {
			// A leaf whose document or array was flattened gets the buffered JSON instead, and
			// buffer and inObject are then reset for the next one.
			if (!inObject || (parser.getElementType() != 0x03
					&& parser.getElementType() != 0x04)) {
				
				values[currentNode.index] = currentValue;
				
			} else {
				values[currentNode.index] = buffer.toString();
				inObject = false;
				buffer.setLength(0);
			}
		}
		if (field != null) {
			if (parser.getElementType() == 0x03
					|| parser.getElementType() == 0x04) {
				// A document or array pushed its node in onStartElement, so it is popped here to keep
				// the stack balanced.
				currentNode = contextStack.pop();
				if (currentNode != null) {
					currentNode = currentNode.parent;
				}
			} else {
				if (currentNode != null) {
					currentNode = currentNode.parent;
				}
			}
			// A null parent, as after an unmapped field, falls back to the container node still on
			// the stack.
			if (currentNode == null) {
				currentNode = contextStack.peek();
			}
		} else {
			// The root pushed when the document began is popped, so the stack is empty between
			// rows.
			contextStack.pop();
			if (rowListener != null) {
				rowListener.onRow(values);
			}
		}
	}
	@Override
	public void onStartElement(String field, int tokenType) {
		if (field == null) {

			// A null field starts a top-level document with the root node as context and a new row
			// array, so rows already passed to rowListener are not overwritten.
			values = new Object[(fieldMap.size())];
			currentNode = rootNode;
			contextStack.push(currentNode);
		} else {
			if (currentNode != null) {
				// An unmapped field sets currentNode to null, so its values are skipped until
				// onEndElement restores the context.
				currentNode = currentNode.findChild(field);
			}
			// Containers push their node, even a null one, so onEndElement can pop back to it.
			if (tokenType == 0x03 || tokenType == 0x04) {
				contextStack.push(currentNode);
				// A container mapped as a leaf is kept whole: its opening bracket starts buffer,
				// and the events inside it are written there.
				if (currentNode != null && currentNode.leaf) {
					inObject = true;
					if (tokenType == 0x03) {
						buffer.append("{");
					} else {
						buffer.append("[");
					}
					return;
				}
			}

			// In flattened JSON a comma precedes every element but the first, and keys are written
			// only inside documents because array items have none.
			if (inObject) {
				if (!parser.isFirstElement()) {
					buffer.append(", ");
				}
				if (parser.isInDocument()) {
					buffer.append("\"").append(field).append("\"")
							.append(": ");
				}
				if (tokenType == 0x03) {
					buffer.append("{");
				} else if (tokenType == 0x04) {
					buffer.append("[");
				}
			}

		}
	}

	@Override
	public void onLong(Long val) {
		// A BSON date (0x09) is a TIMESTAMP column's value.
		currentValue = parser.getElementType() == 0x09 && !inObject ? new java.sql.Timestamp(val) : val;
	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				currentValue,
    				true);
		}
		
	}

	@Override
	public void onInteger(Integer val) {
		currentValue = val;
		
	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				currentValue,
    				true);
		}

	}

	@Override
	public void onDecimal(BigDecimal val) {
		currentValue = val;
		
	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				currentValue,
    				true);
		}

	}

	@Override
	public void onDouble(Double val) {
		currentValue = val;

	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				currentValue,
    				true);
		}

	}

	@Override
	public void onBoolean(Boolean val) {
		currentValue = val;

	    if (inObject) {
    		formatter.append(buffer,
    				parser.getElementType(),
    				parser.getElementSubtype(),
    				currentValue,
    				true);
		}

	}

}
