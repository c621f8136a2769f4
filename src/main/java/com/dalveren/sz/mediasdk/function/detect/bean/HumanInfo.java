/*
 * Immutable value for one human-detection result: an integer existence flag, an overall
 * confidence, a body-part count and separate confidences for upper body, lower body, face and
 * hand. Equality and hashing cover all seven fields, and floats go through Float.compare and
 * floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ.
 */
package com.dalveren.sz.mediasdk.function.detect.bean;

public final class HumanInfo {
	public final int existence;
	public final float confidence;
	public final int bodyPartNum;
	public final float upperBodyConfidence;
	public final float lowerBodyConfidence;
	public final float faceConfidence;
	public final float handConfidence;
	
    public HumanInfo(int existence, float confidence, int bodyPartNum, float upperBodyConfidence, float lowerBodyConfidence, float faceConfidence, float handConfidence) {
        this.existence = existence;
        this.confidence = confidence;
        this.bodyPartNum = bodyPartNum;
        this.upperBodyConfidence = upperBodyConfidence;
        this.lowerBodyConfidence = lowerBodyConfidence;
        this.faceConfidence = faceConfidence;
        this.handConfidence = handConfidence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HumanInfo)) return false;
        HumanInfo humanInfo = (HumanInfo) o;
        // Float.compare is used instead of == so that this equality matches the bit-based hash
        // below; with == a NaN field would make an object unequal to itself.
        return existence == humanInfo.existence && Float.compare(confidence, humanInfo.confidence) == 0 && bodyPartNum == humanInfo.bodyPartNum && Float.compare(upperBodyConfidence, humanInfo.upperBodyConfidence) == 0 && Float.compare(lowerBodyConfidence, humanInfo.lowerBodyConfidence) == 0 && Float.compare(faceConfidence, humanInfo.faceConfidence) == 0 && Float.compare(handConfidence, humanInfo.handConfidence) == 0;
    }

    @Override
    public int hashCode() {
        // Each field is added and the sum is multiplied by 31, and int overflow simply wraps. For
        // example, existence 1, bodyPartNum 2 and all floats 0.0f go 31, then 29853, then 925443,
        // then 28688733, then 889350723, and the final hash is 889350723.
        int result = existence * 31;
        result = ((result + Float.floatToIntBits(confidence)) * 31 + bodyPartNum) * 31;
        result = (result + Float.floatToIntBits(upperBodyConfidence)) * 31;
        result = (result + Float.floatToIntBits(lowerBodyConfidence)) * 31;
        result = (result + Float.floatToIntBits(faceConfidence)) * 31;
        return Float.floatToIntBits(handConfidence) + result;
    }

    @Override
    public String toString() {
        // The printed prefix is SSZHumanInfo rather than the class name, and the fields follow in
        // declaration order.
        StringBuilder sb = new StringBuilder("SSZHumanInfo(existence=");
        sb.append(existence);
        sb.append(", confidence=");
        sb.append(confidence);
        sb.append(", bodyPartNum=");
        sb.append(bodyPartNum);
        sb.append(", upperBodyConfidence=");
        sb.append(upperBodyConfidence);
        sb.append(", lowerBodyConfidence=");
        sb.append(lowerBodyConfidence);
        sb.append(", faceConfidence=");
        sb.append(faceConfidence);
        sb.append(", handConfidence=");
        sb.append(handConfidence);
        sb.append(')');
        return sb.toString();
    }
}
