/*
 * Base holder for HTTP headers and cookies, with header names kept in insertion order and looked
 * up without regard to case. addHeader appends each value to the list for its name, first
 * re-decoding it as UTF-8 when its characters, read as ISO-8859-1 bytes, form well-formed UTF-8
 * sequences. getHeaderValues does the case-insensitive search that addHeader, getHeader and
 * hasContentEncoding rely on. removeContentType drops the first entry whose normalized key matches
 * Content-Type.
 */
package headers;

import app.transfer.MoneyTransferHelpers;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import reporting.ErrorReporter;
import text.StringUtil;

public abstract class HttpHeaders {
   public final LinkedHashMap headers;
   public final LinkedHashMap cookies;
   public int flags;
   public java.net.URL baseUrl;

   public final void addHeader(String name, String value) {
      MoneyTransferHelpers.requireNonNull(name);
      if (value == null) {
         value = "";
      }

      MoneyTransferHelpers.requireNonNull(name);
      java.util.List values = this.getHeaderValues(name);
      // An absent name yields the shared immutable empty list, so a fresh ArrayList is stored
      // under the name as given before appending.
      if (values.isEmpty()) {
         values = (java.util.List)(new java.util.ArrayList());
         this.headers.put(name, values);
      }

      String utf8str;
      label62: {
         try {
            // Both name and utf8str now hold the raw value, so a failed check or a missing charset
            // falls back to it unchanged.
            name = utf8str = value;
            byte[] bytes = value.getBytes("ISO-8859-1");
    		int pos = 0;

    		// Check UTF-8 BOM
    		if (bytes.length >= 3 && (bytes[pos++] & 255) == 239 && (bytes[pos++] & 255) == 187 && (bytes[pos++] & 255) == 191) {
    			pos = 3; // because UTF-8 BOM
    		} else {
    			pos = 0;
    		}

    		// Check UTF-8
    		int size = bytes.length;
    		for (int i = pos; i < size; i++) {
    			if ((bytes[i] & 128) != 0) {
    				int curSeqLength;
    				// Lead-byte masks pick 110xxxxx, 1110xxxx or 11110xxx sequences; curSeqLength
    				// is the index of that sequence's last byte, not a length.
    				if ((bytes[i] & 224) == 192) {
    					curSeqLength = i + 1;
    				} else if ((bytes[i] & 240) == 224) {
    					curSeqLength = i + 2;
    				} else if ((bytes[i] & 248) == 240) {
    					curSeqLength = i + 3;
    				} else {
    					// A bare continuation byte or an invalid lead byte means the value is not
    					// UTF-8, so the raw value is kept.
    					break label62;
    				}

    				// A sequence that would run past the end of the bytes also keeps the raw
    				// value.
    				if (curSeqLength >= bytes.length) {
    					break label62;
    				}

    				// Each byte after the lead must match 10xxxxxx.
    				for (; i < curSeqLength; i++) {
    					if ((bytes[i + 1] & 192) != 128) {
    						break label62;
    					}
    				}
    				// Jump to the sequence's last byte; the outer loop's increment then steps past
    				// it.
    				i = curSeqLength;
    			}
    		}
    		// Every sequence was well-formed, e.g. "Ã©" gives bytes C3 A9, C3 starts a two-byte
    		// sequence, A9 passes, and the result is "é".
    		utf8str = new String(bytes, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            utf8str = name;
         }
      }

      values.add(utf8str);
   }

   public final java.util.List getHeaderValues(String name) {
      Set entries = this.headers.entrySet();
      // first entry whose key matches ignoring case
      Iterator iterator = entries.iterator();
      boolean found = false;
      java.util.List valueNullable = null;
	  while (iterator.hasNext()) {
         Map.Entry element = (Map.Entry)iterator.next();
         valueNullable = (java.util.List)element.getValue();
         // found is needed because valueNullable alone would still hold the last entry's list when
         // nothing matches.
         if (found = name.equalsIgnoreCase((String)element.getKey())) {
            break;
         }
	  }
      
	  java.util.List value;
	  if (found==false) {
		  // Callers must not add to this shared list; addHeader replaces it with its own list.
		  value = Collections.EMPTY_LIST;   
	  } else {
		  value = valueNullable;
	  }
      return value;
      
   }

   public final boolean hasContentEncoding(String value) {
      MoneyTransferHelpers.requireNonNull("Content-Encoding");
      MoneyTransferHelpers.requireNonNull(value);
      MoneyTransferHelpers.requireNonNull("Content-Encoding");
      Iterator finalSet = getHeaderValues("Content-Encoding").iterator();
      if (finalSet.hasNext()) {
         while(true) {
            String element = (String)finalSet.next();
            // Each stored value is compared whole, ignoring case, so a single value "gzip, br"
            // does not match "gzip".
            if (value.equalsIgnoreCase(element)) {
               return true;
            }

            if (!finalSet.hasNext()) {
               break;
            }
         }
      }

      return false;
   }

   public final String getHeader(String name) {
      java.util.List values = getHeaderValues(name);
      if (values.size() > 0) {
         // Multiple values for the name are combined into one string through StringUtil.join with
         // ", ".
         return StringUtil.join(", ", values);
      }

      // Returns null, not an empty string, when the name has no values.
      return null;
   }

   public final HttpHeaders removeContentType() {
      MoneyTransferHelpers.requireNonEmpty("Content-Type", "Header name must not be empty");
      String name = ErrorReporter.normalize("Content-Type");

      // firstOrNull
      LinkedHashMap headers = this.headers;
      Iterator iterator = headers.entrySet().iterator();
      Map.Entry entry;
      // Finds the first key whose ErrorReporter.normalize form equals that of Content-Type; entry
      // ends as null when none does.
      do {
         if (!iterator.hasNext()) {
            entry = null;
            break;
         }
         entry = (Map.Entry)iterator.next();
      } while (!ErrorReporter.normalize((String)entry.getKey()).equals(name));

      // Only that one entry is removed; later entries that also normalize to Content-Type stay.
      if (entry != null) {
         headers.remove(entry.getKey());
      }
   	return this;
   }

   public HttpHeaders() {
      super();
      this.headers = new LinkedHashMap();
      this.cookies = new LinkedHashMap();
   }
}
