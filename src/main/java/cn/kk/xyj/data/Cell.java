/*
 * Holds an id and a Cut array; clone gives the copy a new array of the same length, cloning each
 * non-null Cut and keeping null slots null.
 */
package cn.kk.xyj.data;

public class Cell implements Cloneable{

	public short id;
	public Cut cuts[];
	 public Cell(){
		 
	 }
	 
	 
		public Cell clone() throws CloneNotSupportedException {
			Cell tmp=new Cell();
			tmp.id=this.id;
			if(this.cuts!=null){
				tmp.cuts=new Cut[cuts.length];
				for (int i = 0; i < cuts.length; i++) {
					tmp.cuts[i]=cuts[i]==null?null:cuts[i].clone();
				}
				
			}
			return tmp;
		}


	
}
