package http2;

/** One node in the Huffman tree. */
public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int symbol; // Terminal nodes have a symbol.
    public final int bitLength; // Number of bits encoded by this node.

    public HuffmanNode() {
        this.children = new HuffmanNode[256];
        this.symbol = 0;
        this.bitLength = 0;
    }

    public HuffmanNode(int symbol, int bits) {
        this.children = null;
        this.symbol = symbol;
        int b = bits & 0x07;
        this.bitLength = b == 0 ? 8 : b;
    }
}
