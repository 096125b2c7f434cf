package com.galvezo.parosobhojancounter.Printing;

/** ESC/POS command sequences written by PrintSlip. */
public class PrinterCommands {
    /** LF: print the buffer and feed one line. */
    public static final byte[] FEED_LINE = {0x0A};
    /** GS V 66 0: feed to the cutter and cut. */
    public static final byte[] FEED_PAPER_AND_CUT = {0x1D, 0x56, 0x42, 0x00};
    /** ESC a n: justification. */
    public static final byte[] ESC_ALIGN_LEFT = {0x1B, 0x61, 0x00};
    public static final byte[] ESC_ALIGN_CENTER = {0x1B, 0x61, 0x01};
    public static final byte[] ESC_ALIGN_RIGHT = {0x1B, 0x61, 0x02};
}
