package com.elredor.utility;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * <p>指定した文字列の各列が、指定した文字数を超えた場合に、自動的に<br>
 * タグを挿入するための処理を行うクラスです。<br>
 * 　1行の最大値であるwidthが指定されれば、指定した文字数毎に<br>
 * タグを挿入します。</p>
 */
public class LengthCheckTag extends BodyTagSupport{

	/** タグ挿入値（列が何文字で<br>
	を挿入するかを決定）*/
	private Integer width;

	/**
	 * タグ中身を処理後の処理。<br>
	 * @return SKIP_BODY 本文を再評価せずに返す
	 */
	public int doAfterBody() throws JspTagException {

		//タグ中身のbodyContentを取得
		BodyContent b = getBodyContent();

		//変換用にString型バージョンを取得
		String bs = b.getString();

		try{

			//親のwriterに自分の出力準備を委託
			JspWriter out = b.getEnclosingWriter();

			//そのままタグ挿入処理を書き込み
			out.print(this.turnOff(bs));

			//本文読む必要なし
			return SKIP_BODY;

		}catch(IOException ie){

			//IO例外時に例外を変更
			throw new JspTagException(ie.getMessage());
		}
	}

	/**
	 * 文字列の指定された文字数毎に<br>
	 * タグを挿入する。
	 * @param b 挿入する文字列
	 * @return String タグ挿入済み文字列
	 */
	private String turnOff(String b){

		//挿入位置値getWidth()
		int chk = width.intValue();

		//返却StringBuffer
		StringBuffer buf = new StringBuffer();

		//半角文字で構成されているかチェック
		if(isHankaku(b)){

			// 値の長さがwidthを超えなくなるまでループ
			while (b.length() > chk) {
				// Expects width to be set and positive. With width 3, "abcdefg" becomes
				// "abc<br>def<br>g".
				buf.append(b.substring(0, chk));
				buf.append("<br>");
				b = b.substring(chk);
			}

			//残った値を挿入
			buf.append(b);

		}else{
			// Text holding any multibyte character is written unchanged, with no breaks inserted.
			buf.append(b);
		}

		//String型の値を返す
		return buf.toString();
	}

	/**
	 * タグ終了時の処理。<br>
	 * ページの残りを引き続き評価する。
	 * @return EVAL_PAGE ページの残りを評価する
	 */
	public int doEndTag(){
		//ページの残りを評価
		return EVAL_PAGE;
	}

	/**
	 * タグのリリース処理
	 */
	@Override
	public void release(){
		super.release();
	}

	/**
	 * プロパティの取得処理
	 * @return Integer タグの挿入値
	 */
	public Integer getWidth() {
		return width;
	}

	/**
	 * プロパティの設定処理
	 * @param w タグの挿入値
	 */
	public void setWidth(Integer w) {
		width = w;
	}

	/**
     * BugHug用半角判定メソッド。
     * 受け取った文字列が"半角"ならば"真"を、"全角"ならば"偽"を返す。
     * ※UTF-8のみ対応
     * @param text 判定したい文字列
     * @return boolean - true:半角(UTF-8)/false:それ以外(全角など)
     */
    public static boolean isHankaku( String text){

        // Null or empty text counts as not half-width.
        if(text == null || text.length() <= 0){
            return false;
        }else{
            //Try-Catch文 半角判定処理
        	//UTF-8によるバイト数を取得し、それが等しければtrueを
            //異なっていればfalseを返す。
            try {
                // In UTF-8 only ASCII takes one byte per character, so the counts match only for
                // all-ASCII text. Half-width katakana take three bytes each and count as not
                // half-width here.
                if(text.getBytes("UTF-8").length != text.length()){
                	//全角
                    return false;
                }else{
                	//半角
                    return true;
                }
            } catch (Exception e) {
            	//エラー時は半角でないものとして扱う
                return false;
            }
        }
    }
}
