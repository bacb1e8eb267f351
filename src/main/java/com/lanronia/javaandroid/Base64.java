/*
 * Converts between bytes and base64 text using the 64-character alphabet in charSet. encode walks
 * the input one byte at a time through a three-step cycle, emitting characters as each byte's bits
 * become complete, and pads with '=' at the end. decode reverses this, four characters giving
 * three bytes.
 */
package com.lanronia.javaandroid;

public class Base64 {
	static String charSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private Base64() {
		
	}

	static public String encode(String in) {
		return encode(in.getBytes());
	}

	static public String encode(byte[] bytes) {
		return encode(bytes, 0, bytes.length);
	}

	/**
	 * Byte value of each alphabet character, indexed by its 6-bit value; the static block below
	 * fills it from charSet.
	 */
	static byte[] encodeData = new byte[64];  
	
	static {
		for (int i=0; i < 64; i++) {
			byte eData = (byte)charSet.charAt(i);
			encodeData[i] = eData;
		}
	}

	static public String encode(byte[] bytes, int pos, int len) {
		// A line break is inserted after every 72 input bytes
		byte[] buffer = new byte[((len + 2) / 3) * 4 + len / 72];		

		// state counts bytes in the current 3-byte group and resets to 0; previous keeps the prior
		// byte for its leftover low bits. Example: 'M','a','n' (0x4D, 0x61, 0x6E) gives 19, 22, 5,
		// 46, that is TWFu. The masks are needed because shifting a byte extends its sign.
		int state = 0;
		int lineLength = 0;
        byte previous = 0;
        
		int resultIndex = 0;
		int max = len + pos;
		while (pos < max) {
			byte current = bytes[pos++];
			state++;

			switch (state) {
			case 1:
				buffer[resultIndex++] = encodeData[current >> 2 & 0x3f];

				break;

			case 2:
				buffer[resultIndex++] = encodeData[previous << 4 & 0x30 | current >> 4 & 0xf];

				break;

			case 3:
				buffer[resultIndex++] = encodeData[previous << 2 & 0x3c | current >> 6 & 0x3];

				buffer[resultIndex++] = encodeData[current & 0x3f];

				state = 0;
			}

			if (++lineLength >= 72) {
				buffer[(resultIndex++)] = 10;
				lineLength = 0;
			}
			previous = current;
		}

		// The leftover bits of a short final group become one more character, then 61 ('=') pads
		// the group toward four characters.
		if (state == 1){
			buffer[(resultIndex++)] = encodeData[(previous << 4 & 0x30)];
			buffer[(resultIndex++)] = 61;
			buffer[(resultIndex++)] = 61;
		} else if (state == 2){
			buffer[(resultIndex++)] = encodeData[(previous << 2 & 0x3c)];
			buffer[resultIndex] = 61;
		}
		return new String(buffer);
	}

	/**
	 * Line breaks are skipped; otherwise decoding stops at the first char outside charSet, so a
	 * '=' ends it.
	 */
	static public byte[] decode(String in) {
		in = in.replace("\n", "");
		byte[] bytes = new byte[3 * ((in.length() + 3) / 4)
		                        - (in.endsWith("=") ? 1 : 0) - (in.endsWith("==") ? 1 : 0)	];
		
		int target;
		int index = 0;
		int result_index = 0;
		try {
			while (index < in.length()) {
				// index % 4 gives the character's place in its group; each case ORs the value's
				// high bits into the current byte and stores its low bits at the top of the next
				// byte.
				int value = charSet.indexOf(in.charAt(index));
				if (value == -1) {
					break;
				}
				switch (index % 4) {
				case 0:
					bytes[result_index] = (byte)(value << 2);
					break;
				case 1:
					target = result_index;
					bytes[target] = (byte)(bytes[target] | value >> 4 & 0x3);
					bytes[(++result_index)] = (byte)(value << 4);

					break;
				case 2:
					target = result_index;
					bytes[target] = (byte)(bytes[target] | value >> 2 & 0xF);
					bytes[(++result_index)] = (byte)(value << 6);

					break;
				case 3:
					target = result_index;
					bytes[target] = (byte)(bytes[target] | value & 0x3F);

					result_index++;
				}
				index++;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		
		return bytes;
	}
}
