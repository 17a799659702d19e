/*
 * Limits what can be typed into a text field to a budget measured by InputLengthUtil rather than
 * by char count, and strips characters that utility reports as illegal. The filter works out how
 * much budget is left after discounting any selected text that the input will replace. It then
 * passes the input through unchanged, rejects it with an empty string, or rebuilds it one char at
 * a time until the budget runs out.
 */
package cn.lorletia.module.msfn.main.chat.emoticon.filter;

import android.text.InputFilter;
import android.text.Spanned;

import cn.lorletia.module.msfn.main.chat.util.InputLengthUtil;

public class CustomLengthFilter implements InputFilter {  
    private int mMax;   
  
    public CustomLengthFilter(int max) {
        mMax = max;
    }  
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end,  
            Spanned dest, int dstart, int dend) {  
          
        int repeats = 0;  
        
        // Example: with mMax 10, an 8-unit field and 2 units selected, keep is 10 - (8 - 2) = 4.
        if (dend > dstart){
        	// 选中的内容将被替换，不计入已有长度
        	repeats = InputLengthUtil.getInputLength(dest.subSequence(dstart, dend).toString());
        }
        
        // 剩余长度
        int keep = mMax - (InputLengthUtil.getInputLength(dest.toString()) - repeats);// dest的长度,max-dest 就是剩下允许的长度  
        
        // Null is returned when no trimming is needed, which the InputFilter contract treats as
        // accepting the source unchanged.
        CharSequence inText = null;
        if (keep <= 0) {
        	inText = "";
        } else {

        	int subSourceLength = InputLengthUtil.getInputLength(source.subSequence(start, end).toString());
        	// source含有非法字符 或 剩余长度 keep < 即将输入的长度
        	if (InputLengthUtil.containsIllegalCharacters(source) || keep < subSourceLength) {
        		StringBuffer buffer = new StringBuffer();  
		        for (int i = 0; i < source.length(); i++) {
		        	CharSequence subSeq = null;
		        	// Each step looks at a two-char window, or one char at the end, so the
		        	// illegal-character check can catch something spanning two chars.
		        	if (i + 2 <= source.length()) { // 判断是否会出现越界
		        		// 往后取两格
		        		subSeq = source.subSequence(i, i + 2);
		        	} else if (i + 1 <= source.length()) {
		        		// 往后取一格
		        		subSeq = source.subSequence(i, i + 1);
		        	}
		        	int count = InputLengthUtil.containsIllegalCharactersCount(subSeq);
		        	if (count > 0) { // 该文本中含有非法字符
		        		// 非法字符占了两格，跳过下一格
		        		if (count > 1) {
		        			// A count above 1 means both chars in the window are dropped, so the
		        			// loop also skips the second one.
		        			i++;
		        		}
		        		continue;
		        	}
		        	char c = source.charAt(i);
		        	// Each kept char costs one unit of keep, whatever InputLengthUtil would count
		        	// for it.
		        	if (--keep >= 0) {  
		        		buffer.append(c);  // 拼接输入的字符  
		            } else {  
		                break;  
		            }
		        }
		        inText = buffer;
        	} // else 不含有非法字符,输入长度小于等于keep 不用处理
        }
        return inText;  
    }   
}
