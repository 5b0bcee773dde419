package wenc.app.util;

import java.util.ArrayList;
import java.util.List;

import wenc.common.util.StringUtil;

public class AppListUtil {

	/**
	 * <p>
	 * Title: isNullList
	 * <p>
	 * Description:  判断list是否为空
	 * @param list
	 */
	public static boolean isNullList(List<?> list) {
		if(list == null || list.size() == 0){
			return true;
		}
		return false;
	}
	
	/**
	 * <p>
	 * Title: getGivenSizeList
	 * <p>
	 * Description:使得List的大小为 givenSize, 若所长大小 >givenSize, 则截取前 givenSize即可;
	 * 若 list小,则补充假数据为 "";
	 * @param oldList
	 * @param givenSize
	 */
	public static List<String> getGivenSizeList(List<String> oldList, int givenSize) {
		int len = oldList.size();
		if(len == givenSize){
			// Same size returns the caller's own list, not a copy.
			return oldList;
		}else if(len > givenSize){
			// The result is a view backed by oldList, so later changes to oldList show through and
			// structural changes to it invalidate this view.
			return oldList.subList(0, givenSize);
		}else{
			// Shorter input gets a new list padded with "" until its size is givenSize, e.g. size
			// 2 and givenSize 5 adds three "".
			List<String> list = new ArrayList<String>();
			list.addAll(oldList);
			for(int i=0; i<givenSize-len; i++){
				list.add("");
			}
			return list;
		}
	}
	
	/**
	 * <p>
	 * Title: parseInputSeperateByCommaOrAtDifferentLine
	 * <p>
	 * Description:	处理input, 对每个item,将其以 "," 再拆分,并去掉空的项;(主要是用于处理姓名或多选类之间用 "," 分隔)
	 * @param inputList   eg:{..., "Li Hua,Zhang San,Zhao Lu", ...} 
	 * @return  returnList   eg:{..., "Li Hua", "Zhang San", "Zhao Lu", ...}
	 */
	public static List<String> parseInputSeperateByCommaOrAtDifferentLine(List<String> inputList) {
		List<String> returnList = new ArrayList<String>();
		if(inputList != null){
			for(String inputStr : inputList){
				// Each item is split on "," and blank pieces are dropped after trimming, so "a,,b
				// " yields "a" and "b".
				List<String> splitStrList = StringUtil.split(inputStr, ",");
				for(String s : splitStrList){
					s = StringUtil.doTrimSpace(s);
					if(!StringUtil.isNullStr(s)){
						returnList.add(s);
					}
				}
			}
			return returnList;
		}
		return returnList;
	}


	/**
	 * <p>
	 * Title: dealInputTrimEmptyLine
	 * <p>
	 * Description:  处理input,去除首尾列表空的item,如: ["","","a","", "", "b","",""] = ["a","","","b"];
	 * @param inputList
	 */
	public static List<String> dealInputTrimEmptyLine(List<String> inputList ) {
		List<String> returnList = new ArrayList<String>();
		int index1 = 0;
		for(int i=0; i<inputList.size(); i++){
			if(!StringUtil.isNullStr(inputList.get(i))){
				index1 = i;
				break;
			}
		}
		// If every item is blank, index2 stays -1 and an empty list is returned.
		int index2 = -1;
		for(int i=inputList.size()-1; i >=0; i--){
			if(!StringUtil.isNullStr(inputList.get(i))){
				index2 = i;
				break;
			}
		}
		for(int i=index1; i<=index2; i++){
			returnList.add(inputList.get(i));
		}
		return returnList;
	}
	/**
	 * <p>
	 * Title: dealInputModifyLastItemAddStr
	 * <p>
	 * Description:  处理input,对最后一项进行修改(此处为添加字符串)
	 * @param fieldList
	 * @param addedString
	 */
	public static void dealInputModifyLastItemAddStr(List<String> fieldList, String addedString) {
		if(fieldList == null || fieldList.size() == 0){
			return;
		}
		int lastIndex = fieldList.size() - 1;
		String fieldLastStr =  fieldList.get(lastIndex);
		// A null last item becomes "" without addedString being appended.
		if(fieldLastStr == null){
			fieldLastStr = "";
		}else{ 
			fieldLastStr += addedString;
		}
		fieldList.set(lastIndex, fieldLastStr);
	}
	
	/**
	 * <p>
	 * Title: dealInputModifyLastItemRemoveChars
	 * <p>
	 * Description:  处理input,对最后一项进行修改(此处为移去最后的字符)
	 * @param fieldList
	 * @param charNum
	 */
	public static void dealInputModifyLastItemRemoveChars(List<String> fieldList, int charNum) {
		if(fieldList == null || fieldList.size() == 0){
			return;
		}
		int lastIndex = fieldList.size() - 1;
		String fieldLastStr =  fieldList.get(lastIndex);
		// Removing at least as many chars as the item holds leaves "", e.g. "abc" with charNum 3
		// or more.
		if(fieldLastStr == null || fieldLastStr.length()<=charNum ){
			fieldLastStr = "";
		}else{ 
			fieldLastStr = fieldLastStr.substring(0, fieldLastStr.length()-charNum);
		}
		fieldList.set(lastIndex, fieldLastStr);
	}

	/**
	 * <p>
	 * Title: getPageList
	 * <p>
	 * Description:  根据页数(从1开始),返回对应页面的数据
	 * @param allList:  总数据list
	 * @param pageNo:  页数,从1开始, eg := 当pageNo = 0 或负数时执行  pageNo = 1, 以下类推
	 * @param pageNum:  每页多少数据  eg := 当 pageNum = 0 或负数时, 默认 pageNum = 1 
	 * @return:  返回 allList 的子list数据
	 * 
	 * Note:(eg) 数据为 {1,2,3,4,5}
	 * 当参数 pageNo=1时,pageNum=2时,返回 list{1,2};
	 * 当参数 pageNo=2时,pageNum=2时,返回 list{3,4};
	 * 当参数 pageNo=3时,pageNum=2时,返回 list{5};
	 * 当参数 pageNo=4时,pageNum=2时,返回 list{};
	 * 当参数 pageNo=2时,pageNum=3时,返回 list{4,5};
	 * 当参数 pageNo=3时,pageNum=3时,返回 list{};
	 */
	public static List<?> getPageList(List<?> allList, int pageNo, int pageNum) {
        if(pageNo < 1){
        	pageNo = 1;
        }
        if(pageNum < 1){
        	pageNum = 1;
        }
		//每页的起点
		int begin = (pageNo - 1) * pageNum;
		//每页的终点
		int end = begin + pageNum; 
		int listLen = allList.size();
		List<?> pageList = null;
		if(listLen <= begin){
			// 若 数据起点超出整个列表大小,直接返回空 
			return allList.subList(0, 0);
		}else if(begin < listLen && listLen <= end){
			//若 数据起点对整个列表大小没有超限,而终点超限
			pageList = allList.subList(begin, listLen);
		}else{
			//若 数据起点和终点对整个列表大小均没有超限
			pageList = allList.subList(begin, end);
		}
		return pageList;
	}



}
