package com.dalveren.sz.szhttp.adapter.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;

/**
 * The protobuf envelope of the media services' binary answers.
 */
public final class Model {
    private Model() {
    }

    /**
     * message Result { int32 err_code = 1; string err_msg = 2; bytes data = 3; }
     */
    public static final class Result {
        public int errCode;
        public String errMsg = "";
        public ByteString data = ByteString.EMPTY;

        public static Result parseFrom(byte[] bytes) throws IOException {
            Result result = new Result();
            CodedInputStream in = CodedInputStream.newInstance(bytes);
            while (true) {
                int tag = in.readTag();
                if (tag == 0) break;
                switch (tag) {
                    case 8:
                        result.errCode = in.readInt32();
                        break;
                    case 18:
                        result.errMsg = in.readString();
                        break;
                    case 26:
                        result.data = in.readBytes();
                        break;
                    default:
                        if (!in.skipField(tag)) return result;
                }
            }
            return result;
        }
    }
}
