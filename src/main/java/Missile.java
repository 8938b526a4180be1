class Missile {
	public int nX;
	public int nY;
	public int nDirect;
	public int nSpeed;
	
	Missile(int x, int y, int direct) {
		nX	= x;
		nY	= y;
		nDirect = direct;
		// Straight headings move 15 pixels per tick; diagonal ones move 7 on each axis.
		if(nDirect != 1 && nDirect != 3 && nDirect != 5 && nDirect != 7)
			nSpeed=15;
		else
			nSpeed=7;		

	}
	
	/**
	 * Returns true when the missile is spent: it reached a lane wall of its cell kind, within 6
	 * pixels of a cell edge, or the play area border.
	 */
	public boolean setMissile(int bgKind) {
		
		if(bgKind == 5 || bgKind == 0) { 
			if((nY - 32) % 44 <= 6) {		 		
		 		return true;
			} else if((nY - 32) % 44 >= 38) {					
		 		return true;
			}
		} else if(bgKind == 6) {
			if(nX % 44 <= 6) {
				return true;
			} else if(nX % 44 >= 38) {					
		 		return true;
			}
		} else if(bgKind == 1) { 
			if(nX % 44 <= 6) {
				return true;
			} else if((nY - 32) % 44 <= 6) {				 	
		 		return true;
			}
		} else if(bgKind == 2) { 
			if(nX % 44 >= 38) {					
		 		return true;
			} else if((nY - 32) % 44 <= 6) {				 	
		 		return true;
			}
		} else if(bgKind == 3) { 
			if(nX % 44 <= 6) {
				return true;
			} else if((nY - 32) % 44 >= 38) {					
		 		return true;
			}
		} else if(bgKind == 4) { 
			if(nX % 44 >= 38) {					
		 		return true;
			} else if((nY - 32) % 44 >= 38) {					
		 		return true;
			}
		}
		
		// direction
 		if(nDirect == 0 || nDirect == 1 || nDirect == 7) nX-=nSpeed;
 		if(nDirect == 3 || nDirect == 4 || nDirect == 5) nX+=nSpeed;
 		if(nDirect == 1 || nDirect == 2 || nDirect == 3) nY-=nSpeed;
 		if(nDirect == 5 || nDirect == 6 || nDirect == 7) nY+=nSpeed;
		
		// check position
		if(nX >= 171) {
			nX = 171;
			return true;
		} else if(nX <= 5) {
			nX = 5;
			return true;
		} else if(nY >= 203) {
			nY = 203;
			return true;
		} else if(nY <= 37) {
			nY = 37;
			return true;
		}
		
		return false;
	}
}
