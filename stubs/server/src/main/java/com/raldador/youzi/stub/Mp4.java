package com.raldador.youzi.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Builds a small real video file: an MP4 holding one H.264 (baseline) track of 32x32 pictures at
 * 10 frames a second, each picture an IDR slice of uncoded (I_PCM) macroblocks in one colour
 * derived from the name, growing lighter frame by frame.
 */
final class Mp4 {

    private static final int W = 32, H = 32, FRAMES = 10, TIMESCALE = 1000, DELTA = 100;

    private Mp4() {
    }

    static byte[] clip(String name) {
        int seed = name.hashCode();
        byte[] sps = nal(0x67, sps());
        byte[] pps = nal(0x68, pps());
        byte[][] frames = new byte[FRAMES][];
        for (int f = 0; f < FRAMES; f++) {
            frames[f] = nal(0x65, slice(f, seed));
        }
        try {
            ByteArrayOutputStream mdat = new ByteArrayOutputStream();
            DataOutputStream m = new DataOutputStream(mdat);
            for (byte[] frame : frames) {
                m.writeInt(frame.length); // 4-byte NAL lengths (avcC lengthSizeMinusOne = 3)
                m.write(frame);
            }
            byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), int32(512),
                    "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
            byte[] data = box("mdat", mdat.toByteArray());
            int firstSample = ftyp.length + 8;
            byte[] moov = box("moov", concat(mvhd(), trak(sps, pps, frames, firstSample)));
            return concat(ftyp, data, moov);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- H.264 ----------

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);        // profile_idc: baseline
        b.u(8, 0xC0);      // constraint_set0 and set1
        b.u(8, 10);        // level_idc 1.0
        b.ue(0);           // seq_parameter_set_id
        b.ue(0);           // log2_max_frame_num_minus4
        b.ue(2);           // pic_order_cnt_type
        b.ue(1);           // max_num_ref_frames
        b.u(1, 0);         // gaps_in_frame_num_value_allowed_flag
        b.ue(W / 16 - 1);  // pic_width_in_mbs_minus1
        b.ue(H / 16 - 1);  // pic_height_in_map_units_minus1
        b.u(1, 1);         // frame_mbs_only_flag
        b.u(1, 1);         // direct_8x8_inference_flag
        b.u(1, 0);         // frame_cropping_flag
        b.u(1, 0);         // vui_parameters_present_flag
        b.trailing();
        return b.bytes();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);           // pic_parameter_set_id
        b.ue(0);           // seq_parameter_set_id
        b.u(1, 0);         // entropy_coding_mode_flag: CAVLC
        b.u(1, 0);         // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);           // num_slice_groups_minus1
        b.ue(0);           // num_ref_idx_l0_default_active_minus1
        b.ue(0);           // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);         // weighted_pred_flag
        b.u(2, 0);         // weighted_bipred_idc
        b.se(0);           // pic_init_qp_minus26
        b.se(0);           // pic_init_qs_minus26
        b.se(0);           // chroma_qp_index_offset
        b.u(1, 1);         // deblocking_filter_control_present_flag
        b.u(1, 0);         // constrained_intra_pred_flag
        b.u(1, 0);         // redundant_pic_cnt_present_flag
        b.trailing();
        return b.bytes();
    }

    private static byte[] slice(int frame, int seed) {
        Bits b = new Bits();
        b.ue(0);           // first_mb_in_slice
        b.ue(7);           // slice_type: I (all slices)
        b.ue(0);           // pic_parameter_set_id
        b.u(4, 0);         // frame_num
        b.ue(frame % 2);   // idr_pic_id: differs between neighbouring IDR pictures
        b.u(1, 0);         // no_output_of_prior_pics_flag
        b.u(1, 0);         // long_term_reference_flag
        b.se(0);           // slice_qp_delta
        b.ue(1);           // disable_deblocking_filter_idc
        int y = 40 + (seed & 0x7f) + frame * 8, u = 64 + ((seed >> 8) & 0x7f), v = 64 + ((seed >> 16) & 0x7f);
        for (int mb = 0; mb < (W / 16) * (H / 16); mb++) {
            b.ue(25);      // mb_type: I_PCM
            b.align0();    // pcm_alignment_zero_bit
            for (int i = 0; i < 256; i++) b.u(8, y);
            for (int i = 0; i < 64; i++) b.u(8, u);
            for (int i = 0; i < 64; i++) b.u(8, v);
        }
        b.trailing();
        return b.bytes();
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte x : rbsp) {
            if (zeros >= 2 && (x & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Writes bits most significant first, with the exp-Golomb codes of the H.264 syntax. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        void u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | (int) ((value >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int value) {
            int x = value + 1, len = 32 - Integer.numberOfLeadingZeros(x);
            u(len - 1, 0);
            u(len, x);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align0() {
            while (n != 0) u(1, 0);
        }

        void trailing() {
            u(1, 1);
            align0();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    // ---------- MP4 boxes ----------

    private static byte[] mvhd() {
        return full("mvhd", 0, 0, concat(int32(0), int32(0), int32(TIMESCALE), int32(FRAMES * DELTA),
                int32(0x00010000), int16(0x0100), new byte[10], matrix(), new byte[24], int32(2)));
    }

    private static byte[] trak(byte[] sps, byte[] pps, byte[][] frames, int firstSample) {
        byte[] tkhd = full("tkhd", 0, 3, concat(int32(0), int32(0), int32(1), int32(0), int32(FRAMES * DELTA),
                new byte[8], int16(0), int16(0), int16(0), int16(0), matrix(), int32(W << 16), int32(H << 16)));
        byte[] mdhd = full("mdhd", 0, 0, concat(int32(0), int32(0), int32(TIMESCALE), int32(FRAMES * DELTA),
                int16(0x55c4), int16(0)));
        byte[] hdlr = full("hdlr", 0, 0, concat(int32(0), "vide".getBytes(StandardCharsets.US_ASCII), new byte[12],
                "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)));
        byte[] vmhd = full("vmhd", 0, 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, 0, concat(int32(1), full("url ", 0, 1, new byte[0]))));
        byte[] avcC = box("avcC", concat(new byte[]{1, 66, (byte) 0xC0, 10, (byte) 0xFF, (byte) 0xE1},
                int16(sps.length), sps, new byte[]{1}, int16(pps.length), pps));
        byte[] avc1 = box("avc1", concat(new byte[6], int16(1), new byte[16], int16(W), int16(H),
                int32(0x00480000), int32(0x00480000), int32(0), int16(1), new byte[32], int16(0x18), int16(0xffff), avcC));
        byte[] stsd = full("stsd", 0, 0, concat(int32(1), avc1));
        byte[] stts = full("stts", 0, 0, concat(int32(1), int32(FRAMES), int32(DELTA)));
        byte[] stss = full("stss", 0, 0, concat(int32(FRAMES), syncSamples()));
        byte[] stsc = full("stsc", 0, 0, concat(int32(1), int32(1), int32(FRAMES), int32(1)));
        byte[][] sizes = new byte[FRAMES + 2][];
        sizes[0] = int32(0);
        sizes[1] = int32(FRAMES);
        for (int f = 0; f < FRAMES; f++) sizes[f + 2] = int32(frames[f].length + 4);
        byte[] stsz = full("stsz", 0, 0, concat(sizes));
        byte[] stco = full("stco", 0, 0, concat(int32(1), int32(firstSample)));
        byte[] stbl = box("stbl", concat(stsd, stts, stss, stsc, stsz, stco));
        byte[] minf = box("minf", concat(vmhd, dinf, stbl));
        return box("trak", concat(tkhd, box("mdia", concat(mdhd, hdlr, minf))));
    }

    private static byte[] syncSamples() {
        byte[][] all = new byte[FRAMES][];
        for (int f = 0; f < FRAMES; f++) all[f] = int32(f + 1);
        return concat(all);
    }

    private static byte[] matrix() {
        return concat(int32(0x00010000), int32(0), int32(0), int32(0), int32(0x00010000), int32(0), int32(0), int32(0),
                int32(0x40000000));
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(int32(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] full(String type, int version, int flags, byte[] payload) {
        return box(type, concat(int32((version << 24) | flags), payload));
    }

    private static byte[] int32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }
}
