/*
 * Keeps elements in an array whose slots each hold nothing, one element, or a chain of nodes whose
 * last next field is itself an element. Kind 1 finds keys through a Function and compares them
 * with hashCode and equals; kind 2 uses a ToIntFunction whose int is both hash and identity.
 * insert and put add elements and then call grow, which counts nodes in cursor and doubles the
 * array by splitting chains. remove and removeByHash unlink elements and then call shrink, which
 * decrements size and halves the array by folding its upper half into the lower. Kind 0 instead
 * tracks a pending substring of the owner string, extended by advance and spilled into a lazily
 * made StringBuilder that toText reads.
 */
package app.csv;

import hashing.HashSettings;

import java.io.Serializable;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import chains.ChainNode;
import chains.IntChainNode;

/**
 * Either a hash table whose buckets hold an element or a chain of nodes (kinds 1 and 2),
 * or a text buffer over a string (kind 0).
 */
public final class ChainedHashTable {
	/**
	 * The source text in kind 0, or the HashSettings supplying initialCapacity and keyFunction in
	 * kinds 1 and 2; each method casts it to the type its kind expects.
	 */
	public final Object owner;
	/**
	 * In kinds 1 and 2 an Object array kept at a power-of-two length; in kind 0 the StringBuilder
	 * made by builder, null until first needed.
	 */
	public Serializable table;
	/**
	 * Kind 0: exclusive end of the pending substring. Kinds 1 and 2: a quarter of the array
	 * length, compared with cursor by grow and with size by shrink.
	 */
	public int threshold;
	/**
	 * Element count in kinds 1 and 2; in kind 0 the index just past the character handed to
	 * advance, read but never changed by this class.
	 */
	public int size;
	/**
	 * Kind 0: start of the pending substring. Kinds 1 and 2: number of chain nodes, so a chain of
	 * n nodes holds n + 1 elements and a lone element adds nothing.
	 */
	public int cursor;
	/**
	 * 0 for text, 1 for Function keys, 2 for int keys; grow and shrink branch on it, while the
	 * other methods assume the right kind.
	 */
	public final int kind;

	/**
	 * Both ends of the pending range start at 0, so the first advance opens a fresh range.
	 */
	public ChainedHashTable(String text) {
		kind=0;
		size = cursor = threshold = 0;
		owner = text;
	}

	public ChainedHashTable(HashSettings settings) {
		kind=1;
		owner = settings;
		// Rounds initialCapacity up to a power of two so hash & (length - 1) picks a slot; e.g. 10
		// gives 16 slots with threshold 4, and 16 stays 16.
		int capacity = 1 << 32 - Integer.numberOfLeadingZeros(settings.initialCapacity - 1);
		table = new Object[capacity];
		threshold = (int) (capacity * 0.25F);
	}

	/**
	 * Kind 2 differs from kind 1 only through this overload; the marker byte selects it and is not
	 * stored.
	 */
	public ChainedHashTable(HashSettings settings, byte intKeyMarker) {
		kind=2;
		owner = settings;
		int capacity = 1 << 32 - Integer.numberOfLeadingZeros(settings.initialCapacity - 1);
		table = new Object[capacity];
		threshold = (int) (capacity * 0.25F);
	}

	/**
	 * Doubles the table once the count of chained nodes passes the threshold.
	 */
	public void grow() {
		int len, newMask, newLen;
		Object entry;
		Object[] array, newTable;
		switch(kind){
			case 1:
				HashSettings settings=(HashSettings)owner;
				Function keyFunction=(Function)settings.keyFunction;
				// Runs after each new node, so incrementing cursor counts that node; doubling
				// stops once the array holds 2^30 slots.
				if (++cursor > threshold && (array = (Object[]) table).length < 1073741824) {
					len = array.length;
					newLen = len << 1;
					newTable = new Object[newLen];
					newMask = newLen - 1;
					// Rebuilt as chains split, because a split can turn a node back into a bare
					// element.
					int chained = 0;
					for (int i = 0; i < len; i++) {
						entry = array[i];
						if (entry == null) {
							continue;
						}
						if (entry.getClass() == ChainNode.class) {
							// split the chain into the nodes staying at i and those moving to i + len
							ChainNode highTail = null, highPrev = null, lowTail = null, lowPrev = null, node = (ChainNode) entry;
							int counted;
							while (true) {
								// One more mask bit decides whether a node stays at i or moves to
								// i + len; e.g. len 4, i 1: hashes 1 and 9 stay at 1, hash 5 goes
								// to 5.
								if ((node.hash & newMask) == i) {
									if (lowTail == null) {
										newTable[i] = node;
									} else {
										lowTail.next = node;
										lowPrev = lowTail;
									}
									lowTail = node;
								} else {
									if (highTail == null) {
										newTable[i + len] = node;
									} else {
										highTail.next = node;
										highPrev = highTail;
									}
									highTail = node;
								}
								// counted includes this node while chained lags by one until the
								// walk goes on, so after the loop chained leaves out the last
								// node.
								counted = chained + 1;
								if ((entry = node.next).getClass() != ChainNode.class) {
									break;
								}
								node = (ChainNode) entry;
								chained = counted;
							}
							// The terminal element ends whichever side it hashes to. If the other
							// side also got nodes, that side's tail still points across, so it
							// collapses into its own value and one node disappears; continue keeps
							// chained at the lower count. Example: hashes 1 and 5 then element 9
							// with mask 7 leave node(1) pointing at 9 in slot 1 and node 5's value
							// alone in slot 5.
							if ((keyFunction.apply(entry).hashCode() & newMask) == i) {
								if (lowTail == null) {
									newTable[i] = entry;
								} else {
									lowTail.next = entry;
								}
								if (highTail != null) {
									// the other side's last node is replaced by its element
									if (highPrev == null) {
										newTable[i + len] = highTail.value;
									} else {
										highPrev.next = highTail.value;
									}
									continue;
								}
							} else {
								if (highTail == null) {
									newTable[i + len] = entry;
								} else {
									highTail.next = entry;
								}
								if (lowTail != null) {
									if (lowPrev == null) {
										newTable[i] = lowTail.value;
									} else {
										lowPrev.next = lowTail.value;
									}
									continue;
								}
							}
							chained = counted;
						} else {
							// A lone element simply moves to its new slot and adds no node.
							newTable[keyFunction.apply(entry).hashCode() & newMask] = entry;
						}
					}
					table = newTable;
					cursor = chained;
					threshold = (int) (newLen * 0.25F);
				}
			return;
			default:
				settings=(HashSettings)owner;
				// Kind 2 repeats the same split, taking hashes from the int key function instead
				// of hashCode.
				if (++cursor > threshold && (array = (Object[]) table).length < 1073741824) {
					len = array.length;
					newLen = len << 1;
					newTable = new Object[newLen];
					newMask = newLen - 1;
					int chained = 0;
					for (int i = 0; i < len; i++) {
						entry = array[i];
						if (entry == null) {
							continue;
						}
						if (entry.getClass() == IntChainNode.class) {
							IntChainNode highTail = null, highPrev = null, lowTail = null, lowPrev = null, node = (IntChainNode) entry;
							int counted;
							while (true) {
								if ((node.hash & newMask) == i) {
									if (lowTail == null) {
										newTable[i] = node;
									} else {
										lowTail.next = node;
										lowPrev = lowTail;
									}
									lowTail = node;
								} else {
									if (highTail == null) {
										newTable[i + len] = node;
									} else {
										highTail.next = node;
										highPrev = highTail;
									}
									highTail = node;
								}
								counted = chained + 1;
								if ((entry = node.next).getClass() != IntChainNode.class) {
									break;
								}
								node = (IntChainNode) entry;
								chained = counted;
							}
							if ((((ToIntFunction) settings.keyFunction).applyAsInt(entry) & newMask) == i) {
								if (lowTail == null) {
									newTable[i] = entry;
								} else {
									lowTail.next = entry;
								}
								if (highTail != null) {
									if (highPrev == null) {
										newTable[i + len] = highTail.value;
									} else {
										highPrev.next = highTail.value;
									}
									continue;
								}
							} else {
								if (highTail == null) {
									newTable[i + len] = entry;
								} else {
									highTail.next = entry;
								}
								if (lowTail != null) {
									if (lowPrev == null) {
										newTable[i] = lowTail.value;
									} else {
										lowPrev.next = lowTail.value;
									}
									continue;
								}
							}
							chained = counted;
						} else {
							newTable[((ToIntFunction) settings.keyFunction).applyAsInt(entry) & newMask] = entry;
						}
					}
					table = newTable;
					cursor = chained;
					threshold = (int) (newLen * 0.25F);
				}
				return ;
		}
	}



	/**
	 * Returns the element in the lowest non-empty slot, unwrapping a ChainNode to its first value;
	 * throws NoSuchElementException when every slot is empty.
	 */
	public Object first() {
		Object entry;
		for (Object bucket : (Object[]) table)
			if (bucket != null) {
				if ((entry = bucket).getClass() == ChainNode.class) {
					entry = ((ChainNode) entry).value;
				}
				return entry;
			}
		throw new NoSuchElementException();
	}

	public void advance() {
		// No pending range: start one holding just the character at size - 1.
		if (threshold == cursor) {
			cursor = (threshold = size) - 1;
		} else if (threshold == size - 1) {
			++threshold;
		} else {
			// A gap since the range ended: builder flushes the range and empties it, then the
			// character goes in alone. E.g. text abcd, range [0,2) and size 4 leave abd in the
			// builder.
			builder().append(((String)owner).charAt(size - 1));
		}
	}

	/**
	 * Does nothing when size is 0; otherwise empties every slot and resets the counters and
	 * threshold to the values of a new table.
	 */
	public void clear() {
		HashSettings settings = (HashSettings) owner;
		if (size > 0) {
			// The same power-of-two capacity as the constructors, so masking still picks a slot.
			int capacity = 1 << 32 - Integer.numberOfLeadingZeros(settings.initialCapacity - 1);
			if (((Object[]) table).length == capacity)
				Arrays.fill((Object[]) table, null);
			else
				table = new Object[capacity];
			size = cursor = 0;
			threshold = (int) (capacity * 0.25F);
		}
	}

	/**
	 * Kind 1 lookup: nodes are skipped by hash before the key function runs, while the terminal
	 * element is checked by equals alone; returns the stored element or null.
	 */
	public Object get(Object key) {
		HashSettings settings = (HashSettings) owner;
		Object[] array = (Object[]) table;
		Object entry;
		int hash = key.hashCode();
		// Masking with length - 1 keeps only the low bits, so even a negative hash selects a slot
		// in range.
		entry = array[array.length - 1 & (hash)];
		if (entry == null)
			return null;
		if (entry.getClass() == ChainNode.class) {
			ChainNode node = (ChainNode) entry;
			while (true) {
				if (node.hash == hash && ((Function) settings.keyFunction).apply(node.value).equals(key)) {
					return node.value;
				}
				if ((entry = node.next).getClass() != ChainNode.class)
					break;
				node = (ChainNode) entry;
			}
			return ((Function) settings.keyFunction).apply(entry).equals(key) ? entry : null;
		}
		return ((Function) settings.keyFunction).apply(entry).equals(key) ? entry : null;
	}

	/**
	 * Creates the buffer on first use with 128 chars of room beyond the text, then moves any
	 * pending substring into it and leaves an empty range at size.
	 */
	public StringBuilder builder() {
		String text = (String) owner;
		StringBuilder sb = (StringBuilder) table;
		if (sb == null) {
			sb = new StringBuilder(text.length() + (128));
			table = sb;
		}
		if (cursor < threshold) {
			sb.append(text, cursor, threshold);
			threshold = cursor = size;
		}
		return sb;
	}

	/**
	 * Without buffered text the result is a plain substring of the owner; once the buffer holds
	 * anything, builder first appends the pending range.
	 */
	public String toText() {
		StringBuilder sb = (StringBuilder) table;
		return sb == null || sb.length() == 0 ? ((String) owner).substring(cursor, threshold) : builder().toString();
	}

	/**
	 * Kind 2 insert: returns the element already holding value's int key, replacing it only when
	 * replace is true, or null after adding value.
	 */
	public Object put(Object value, boolean replace) {
		Object[] array = (Object[]) table;
		HashSettings settings = (HashSettings) owner;
		int hash = ((ToIntFunction) settings.keyFunction).applyAsInt(value), index = hash & array.length - 1;
		Object entry = array[index];
		if (entry == null) {
			array[index] = value;
			++size;
			return null;
		}
		if (entry.getClass() == IntChainNode.class) {
			IntChainNode node = (IntChainNode) entry;
			while (true) {
				// Equal ints mean the same key, so no equals call is made.
				if (node.hash == hash) {
					entry = node.value;
					if (replace)
						node.value = value;
					return entry;
				} else if ((entry = node.next).getClass() != IntChainNode.class)
					break;
				else
					node = (IntChainNode) entry;
			}
			int entryHash = ((ToIntFunction) settings.keyFunction).applyAsInt(entry);
			if (entryHash == hash) {
				if (replace)
					node.next = value;
				return entry;
			}
			// The old terminal element becomes the new node's value and value becomes the new
			// terminal, so the chain grows at its end.
			node.next = new IntChainNode(entryHash, entry, value);
			++size;
			// size counts the element; grow then counts the new node in cursor and may resize.
			grow();
		} else {
			int entryHash = ((ToIntFunction) settings.keyFunction).applyAsInt(entry);
			if (entryHash == hash) {
				if (replace)
					array[index] = value;
				return entry;
			}
			// A bare element turns into a one-node chain holding both elements.
			array[index] = new IntChainNode(entryHash, entry, value);
			++size;
			grow();
		}
		return null;
	}

	/**
	 * Kind 1 counterpart of put that always replaces an equal key and returns nothing; equality is
	 * the key function's result compared with equals.
	 */
	public void insert(Object value) {
		Object[] array = (Object[]) table;
		Function keyFunction = (Function) ((HashSettings) owner).keyFunction;
		Object key = keyFunction.apply(value);
		int hash = key.hashCode(), index = hash & ((array.length - 1));
		Object entry = array[index];
		if (entry == null) {
			array[index] = value;
			++size;
			return;
		}
		if (entry.getClass() == ChainNode.class) {
			ChainNode node = (ChainNode) entry;
			while (true) {
				if (node.hash == hash && keyFunction.apply(node.value).equals(key)) {
					node.value = value;
					return;
				}
				Object next;
				if ((next = node.next).getClass() != ChainNode.class) {
					Object nodeKey = keyFunction.apply(next);
					if (nodeKey.equals(key)) {
						node.next = value;
						return;
					}
					// The node is hashed from the displaced element's key, matching what grow and
					// get read from node.hash.
					node.next = new ChainNode(nodeKey.hashCode(), next, value);
					++size;
					grow();
					return;
				} else
					node = (ChainNode) next;
			}

		}
		Object nodeKey = keyFunction.apply(entry);
		if (nodeKey.equals(key)) {
			array[index] = value;
			return;
		}
		array[index] = new ChainNode(nodeKey.hashCode(), entry, value);
		++size;
		grow();
	}

	/**
	 * Kind 2 removal that returns the element whose int key equals hash, or null. Removing a node
	 * decrements cursor; clearing a lone element does not, since no node existed; shrink then
	 * decrements size.
	 */
	public Object removeByHash(int hash) {
		HashSettings settings = (HashSettings) owner;
		Object[] table = ((Object[]) this.table);
		int index = hash & (table.length - 1);
		Object node = table[index];
		if (node == null)
			return null;
		if (node.getClass() == IntChainNode.class) {
			IntChainNode prev=(IntChainNode)node;
			if(prev.hash==hash) {
				// Head node matches: its next, a node or the final element, becomes the slot's
				// content.
				table[index]=prev.next;
				--cursor;
				shrink();
				return prev.value;
			}
			node=prev.next;
			if(node.getClass()==IntChainNode.class){
				while(true){
					IntChainNode current=(IntChainNode)node;
					if(current.hash==hash){
						prev.next= current.next;
						--cursor;
						shrink();
						return current.value;
					}
					node =current.next;
					if(node.getClass()!=IntChainNode.class){
						if(((ToIntFunction) settings.keyFunction).applyAsInt(node)==hash){
							// Terminal element matches: the last node collapses into its own
							// value, removing one node.
							prev.next=current.value;
							--cursor;
							shrink();
							return node;
						}
						return null;
					}
					prev=current;
				}
			}
			if(((ToIntFunction) settings.keyFunction).applyAsInt(node)==hash){
				// Single-node chain whose terminal matches: the slot keeps only the node's value.
				table[index]=prev.value;
				--cursor;
				shrink();
				return node;
			}
		}else if(((ToIntFunction) settings.keyFunction).applyAsInt(node)==hash){
			table[index]=null;
			shrink();
			return node;
		}
		return null;
	}

	/**
	 * Kind 1 version of removeByHash that matches keys with equals, returns nothing and keeps the
	 * same node and size bookkeeping.
	 */
	public void remove(Object key) {
		Object node,entry;
		Function keyFunction = (Function) ((HashSettings) owner).keyFunction;
		Object[] table = ((Object[]) this.table);
		int hash = key.hashCode(), index = hash & (table.length - 1);
		node = table[index];
		if (node == null)
			return;
		if (node.getClass() == ChainNode.class) {
			ChainNode prev=(ChainNode)node;
			if(prev.hash==hash&&keyFunction.apply(prev.value).equals(key)){
				table[index]=prev.next;
				--cursor;
				shrink();
				return;
			}
			entry=prev.next;
			if(entry.getClass()==ChainNode.class){
				while(true){
					ChainNode current=(ChainNode)entry;
					if(current.hash==hash&&keyFunction.apply(current.value).equals(key)){
						prev.next= current.next;
						--cursor;
						shrink();
						return;
					}
					entry =current.next;
					if(entry.getClass()!=ChainNode.class){
						if(keyFunction.apply(entry).equals(key)){
							prev.next=current.value;
							--cursor;
							shrink();
						}
						return;
					}
					prev=current;
				}
			}
			if(keyFunction.apply(entry).equals(key)){
				table[index]=prev.value;
				--cursor;
				shrink();
			}
		} else if (keyFunction.apply(node).equals(key)) {
			table[index] = null;
			shrink();
		}
	}

	/**
	 * Halves the table once the size drops below the threshold, chaining the upper half into the lower.
	 */
	public void shrink() {
		int len, newLen, lowIndex;
		Object entry;
		Object[] array, newTable;
		ToIntFunction intKeyFunction;
		Function keyFunction;
		Object lowEntry;
		HashSettings settings;
		switch(kind){
			case 1:
				settings=(HashSettings) owner;
				keyFunction = (Function) settings.keyFunction;
				// size drops here on every removal; halving happens only while the array is longer
				// than initialCapacity.
				if (--size < threshold && (array = (Object[]) table).length > settings.initialCapacity) {
					len = array.length;
					newLen = len >> 1;
					newTable = new Object[newLen];
					int chained = cursor;
					// The lower half keeps its slots; each upper slot i folds into i - newLen,
					// since one fewer mask bit drops that high bit.
					System.arraycopy(array, 0, newTable, 0, newLen);
					for (int i = newLen; i < len; ++i) {
						entry = array[i];
						if (entry == null) {
							continue;
						}
						lowIndex = i - newLen;
						lowEntry = newTable[lowIndex];
						if (lowEntry == null) {
							newTable[lowIndex] = entry;
							continue;
						}
						if (lowEntry.getClass() == ChainNode.class) {
							ChainNode last = (ChainNode) lowEntry;
							// Walk to the last node so the upper entry, bare or chained, is
							// attached after the terminal element.
							while ((lowEntry = last.next).getClass() == ChainNode.class) {
								last = (ChainNode) lowEntry;
							}
							// The old terminal element becomes a node's value pointing at the
							// upper entry; each such node is counted, e.g. cursor 2 plus 3 folds
							// gives 5.
							last.next = new ChainNode(keyFunction.apply(lowEntry).hashCode(), lowEntry, entry);
						} else {
							newTable[lowIndex] = new ChainNode(keyFunction.apply(lowEntry).hashCode(), lowEntry, entry);
						}
						++chained;
					}
					table = newTable;
					cursor = chained;
					// E.g. 16 slots halve to 8 once size falls below 4, leaving threshold 2.
					threshold = (int) (newLen * 0.25F);
				}
				return;
			default:
				settings=(HashSettings) owner;
				// Kind 2 halves the same way, hashing displaced elements with the int key
				// function.
				if (--size < threshold) {
					array = (Object[]) table;
					len = array.length;
					intKeyFunction = (ToIntFunction) settings.keyFunction;
					if (len > settings.initialCapacity) {
						newLen = len >> 1;
						newTable=new  Object[newLen];
						int chained = cursor;
						System.arraycopy(array, 0, newTable, 0, newLen);
						for (int i = newLen; i < len; ++i) {
							entry = array[i];
							if (entry == null) {
								continue;
							}
							lowIndex = i - newLen;
							lowEntry = newTable[lowIndex];
							if (lowEntry == null) {
								newTable[lowIndex] = entry;
								continue;
							}
							if (lowEntry.getClass() == IntChainNode.class) {
								IntChainNode last = (IntChainNode) lowEntry;
								while ((lowEntry = last.next).getClass() == IntChainNode.class) {
									last = (IntChainNode) lowEntry;
								}
								last.next = new IntChainNode(intKeyFunction.applyAsInt(lowEntry), lowEntry, entry);
							} else {
								newTable[lowIndex] = new IntChainNode(intKeyFunction.applyAsInt(lowEntry), lowEntry, entry);
							}
							++chained;
						}
						table = newTable;
						cursor = chained;
						threshold = (int) (newLen * 0.25F);
					}
				}
				return;
		}
	}







}
