/*
 * Gives value objects a toString that adds a JSON-like list of chosen fields to the default Object
 * text. Subclasses pick the fields by overriding getToStringFields.
 */
package wenc.app.vo;

import wenc.app.util.AppVoUtil;

public class BaseAppVo {


    /**
     * toString()打印的字段，子类覆盖之
     */
    protected String[] getToStringFields() {
        return new String[]{};
    }


    /** 默认toString，可覆盖 */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        String[] toStringFields = this.getToStringFields();
        for(String field : toStringFields) {
            try {
                // A field whose lookup or toString throws, a null value included, is skipped
                // without a trace. With no fields printed, only the default text is returned.
                String fieldValue = AppVoUtil.getFieldValue(this, field).toString();
                fieldValue = fieldValue.replace("\"", "\\\"");
                sb.append("\"").append(field).append("\"").append(":").append("\"").append(fieldValue).append("\"").append(",");
            }catch(Exception e) {}
        }
        return super.toString() +
                ((sb.length()>0)? (":{" + sb.substring(0, sb.length()-1) + "}") : "");
    }
}
