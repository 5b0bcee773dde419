package cn.com.talvonia.swtuiext.sorttable;

import cn.com.talvonia.swtui.widgets.DTable;

import java.util.ArrayList;
import java.util.List;

class DTableUtil {

    /**
     * Copies table names row by row into lists of strings (the values addTableItems takes back); a
     * null cell becomes an empty string.
     */
    public static List<List<String>> getTableContent(DTable table, int itemCount, int colCount, String hhfReplaceStr){  //hhfReplaceStr表示有“\r\n”时的替换字符串
        // Counts are clamped to the table size, so callers may pass larger values.
        itemCount = itemCount>table.getItemCount() ? table.getItemCount() : itemCount;
        colCount = colCount > table.getColumnCount()+1 ? table.getColumnCount()+1 : colCount;
        List<List<String>> list = new ArrayList<List<String>>();
        try {
            for (int i = 0; i < itemCount; i++) {
                List<String> lineList = new ArrayList<>();
                for (int j = 0; j < colCount; j++) {
                    String line = table.getTableItemName(i, j);
                    if(line==null){
                        line = "";
                    }else{
                        if(hhfReplaceStr!=null){
                            // hhfReplaceStr is taken literally; a CRLF pair becomes two replacements.
                            line = line.replace("\r", hhfReplaceStr);
                            line = line.replace("\n", hhfReplaceStr);
                        }
                    }
                    lineList.add(line);
                }
                list.add(lineList);
            }
            return list;
        } catch (Exception e) {}
        return list;
    }

}
