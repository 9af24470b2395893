/*
 * Immutable, serializable list over an Enum array laid out so that each constant sits at the index
 * equal to its ordinal. That layout lets contains and indexOf answer with one array lookup and an
 * identity check instead of a scan.
 */
package enums;

import app.web.TextHelper;

import java.io.Serializable;

import collections.AbstractImmutableList;

public final class EnumList extends AbstractImmutableList implements Serializable {
	public final Enum[] values;

	public final int size() {
		return this.values.length;
	}

	public final boolean contains(Object x) {
		if (x instanceof Enum) {
			Enum enumConstant = (Enum) x;
			int ordinal = enumConstant.ordinal();
			// An ordinal outside the array gives null, which never equals a real constant, so the
			// result is false.
			Enum externalProxy = ordinal < 0 ? null
					: (ordinal >= this.values.length ? null : this.values[ordinal]);
			return externalProxy == enumConstant;
		} else {
			return false;
		}
	}

	public final Object get(int index) {
		Enum[] values = this.values;
		int length = values.length;
		if (index < 0 || index >= length) {
			throw new IndexOutOfBoundsException(TextHelper.format("index: ", ", size: ", index, length));
		}
		return values[index];
	}

	public final int indexOf(Object x) {
		if (x instanceof Enum) {
			Enum enumConstant = (Enum) x;

			int ordinal = enumConstant.ordinal();
			Enum externalProxy = ordinal < 0 ? null
					: (ordinal >= this.values.length ? null : this.values[ordinal]);
			// For example, a constant with ordinal 2 is found only if values[2] is that exact
			// constant; otherwise -1.
			return externalProxy == enumConstant ? ordinal : -1;
		} else {
			return -1;
		}
	}

	public final int lastIndexOf(Object x) {
		// Same as indexOf, because a match is only ever reported at the constant's own ordinal.
		return x instanceof Enum ? this.indexOf((Enum) x) : -1;
	}

	public EnumList(Enum[] values) {
		super(0);
		this.values = values;
	}
}
