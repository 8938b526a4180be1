/*
 * Moves the player's car over a 4x4 track of cell types read from the game canvas, and settles its
 * contacts with computer cars. The constructor places the car on the start cell. Each setCar call
 * then does several things in turn: it picks the cell's wall type, counts cells and laps, and
 * bounces off walls. It also picks up items and steps the position by heading and speed. checkCar
 * takes one computer car, pushes the two apart on contact and applies missile hits both ways,
 * changing the same nScore, nSpeed, nBoom and nItem that setCar uses.
 */
import java.util.Random;

/**
 * Player car. Positions are in pixels; the track is a 4x4 grid of 44-pixel cells whose origin is
 * at (0, 32).
 */
class MyCar {
	public int nTrack;
	private GameCanvas gameCanvas;
	private Random rand = new Random();	
	public int nScore;
	/**
	 * Visited flags for the lap rule, indexed [row][column] like nATrack.
	 */
	private boolean[][] bRace = new boolean[4][4];
	/**
	 * Cell of the car at the previous step; a change between steps triggers scoring and the lap
	 * check.
	 */
	private int nArrayX, nArrayY, nOldX, nOldY;  			//작업용
	public Missile missile;
	public int nItem;
	public int nSpeed;
	public int nX;
	public int nY;  
	/**
	 * Heading 0 to 7: 0 moves left, 2 up, 4 right, 6 down, odd values the diagonals between them,
	 * so adding 1 turns clockwise on screen.
	 */
	public int nDirect;
	/**
	 * Stall countdown: a missile hit sets it to 10, and while nonzero each setCar call lowers it
	 * by one and zeroes the speed.
	 */
	public int nBoom;
	public int nLap;
	/**
	 * True while the car stays in the type 8 cell it entered, so the wall type chosen on entry is
	 * kept until it leaves.
	 */
	boolean bTrack8;
	
	/**
	 * Scans nATrack for a type 0 cell and takes the heading from nADirect at the same place;
	 * column and row stay in nX and nY until converted to pixels below.
	 */
	MyCar(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
		
		for(int i=0;i<4;i++) {
			for(int j=0;j<4;j++) {
				if(gameCanvas.nATrack[i][j]==0) {
					nDirect = gameCanvas.nADirect[i][j];
					nX = j;  nY = i;
					break;					 
				}				
			}			
		}
		// Convert the cell to pixels: the fourth start slot beside the computer cars' three. For
		// example, column 2, row 0 with heading 0 gives (143, 62).
		if(nDirect == 0) {
			nX = nX*44+55;    nY = nY*44+62;
		} else {
			nX = nX*44-15;    nY = nY*44+62;			
		}		
	}
	
	public void setCar() {		
		if(nBoom != 0) {
			--nBoom;
			nSpeed = 0;
		}
				
		//방향 전환
		if(gameCanvas.nATrack[(nY-32)/44][nX/44]==8 && !bTrack8) {			
			if(nDirect==0 || nDirect==4) {
				nTrack=5;
			} else if(nDirect==2 || nDirect==6) {
				nTrack=6;
			}
			bTrack8=true;
		} else {
			// Outside type 8 the cell type is used as the wall type directly, and clearing bTrack8
			// lets the next type 8 cell be judged afresh.
			if(gameCanvas.nATrack[(nY-32)/44][nX/44]!=8) {
				nTrack = gameCanvas.nATrack[(nY-32)/44][nX/44];
				bTrack8=false;
			}
		}
		
		//출발점과 바퀴수 
		nArrayX = nX/44;   nArrayY = (nY-32)/44;
		// Runs once per cell change, so each new cell scores 10. For example, nX=94, nY=88 is
		// column 2, row 1.
		if(nOldX!=nArrayX || nOldY!=nArrayY) { 
			int i=0,j=0;			
			// On the start cell, scan row-major, skipping type 7 cells, until an unvisited cell is
			// found. Only when every cell was visited does the scan end at i=4, j=0; then the flags
			// are cleared and a lap counts.
			if(nTrack==0) {
				while(true) {
				  if(gameCanvas.nATrack[i][j]!=7) {
					  if(!bRace[i][j]) {  bRace[nArrayY][nArrayX] = true;  break; }					  
				  }
				  j=j+1;
				  if(j>=4) {
					  j = 0;  i=i+1;
					  if(i>=4) {  bRace = new boolean[4][4];  break; }					  
				  }
				}
				// After a reset this marks the start cell again, so it counts as visited toward
				// the next lap.
				bRace[nArrayY][nArrayX] = true;
			} else {
				bRace[nArrayY][nArrayX] = true;
			} 
 		   // Off the start cell i and j stay 0, so only the full-scan case above reaches this
 		   // increment.
 		   if(bRace[nArrayY][nArrayX]==true && i==4 && j==0) {
 			   	nLap = nLap + 1;					
 		   }
			nOldX = nArrayX;      nOldY = nArrayY;
			nScore = nScore + 10;
		}
				
		// An offset within the cell of 10 or less, or 34 or more, is a wall: push back 3 pixels and
		// stop. Curves 1 to 4 each guard two sides.
		if(nTrack == 5 || nTrack == 0) {
			//상,하
			if((nY-32)%44<=10) {        		
				nSpeed = 0;     nY=nY+3;  gameCanvas.gameEffects.eachSound(0);
			} else if((nY-32)%44>=34) {
				nSpeed = 0;	nY=nY-3;  gameCanvas.gameEffects.eachSound(0);
			}	
		} else if(nTrack == 6) {
			//좌,우
			if(nX%44<=10) {        		
				nSpeed = 0;     nX=nX+3;  gameCanvas.gameEffects.eachSound(0);				
			} else if(nX%44>=34) {
				nSpeed = 0;	nX=nX-3;  gameCanvas.gameEffects.eachSound(0);				
			} 
		} else if(nTrack == 1) { 
			if(nX%44<=10) {        		
				nSpeed = 0;     nX=nX+3;  gameCanvas.gameEffects.eachSound(0);				
			} else if((nY-32)%44<=10) {
				nSpeed = 0;	nY=nY+3;  gameCanvas.gameEffects.eachSound(0);				
			}			
		} else if(nTrack == 2) { 	
			if(nX%44>=34) {        		
				nSpeed = 0;     nX=nX-3;   gameCanvas.gameEffects.eachSound(0);				
			} else if((nY-32)%44<=10) {
				nSpeed = 0;	nY=nY+3;  gameCanvas.gameEffects.eachSound(0);				
			}
		} else if(nTrack == 3) { 	
			if(nX%44<=10) {        		
				nSpeed = 0;     nX=nX+3;   gameCanvas.gameEffects.eachSound(0);				
			} else if((nY-32)%44>=34) {
				nSpeed = 0;	nY=nY-3;  gameCanvas.gameEffects.eachSound(0);				
			}
		} else if(nTrack == 4) { 	
			if(nX%44>=34) {        		
				nSpeed = 0;     nX=nX-3;   gameCanvas.gameEffects.eachSound(0);				
			} else if((nY-32)%44>=34) {
				nSpeed = 0;	nY=nY-3;  gameCanvas.gameEffects.eachSound(0);				
			}
		}
		
		// Within 4 pixels on both axes of the first item, the car turns one heading step either
		// way by random parity and drops to speed 1; heading 7 turning up wraps to 0.
		if((nX-gameCanvas.nItem1X)<5 && (nX-gameCanvas.nItem1X)>-5 && (nY-gameCanvas.nItem1Y)<5 && (nY-gameCanvas.nItem1Y)>-5) {	
			if(rand.nextInt()%2==0) {                            
			   if(nDirect==7) {	nDirect=0; } else { ++nDirect; }	
		    } else { 
		       if(nDirect==0) { nDirect=7; } else { --nDirect; } 
		    } 
			nSpeed = 1;  
	   }			
		
		// Item number 0 means no second item is out. A pickup clears it on the canvas and records
		// where it lay; types 3 and 4 become 10 and 20 points at once, others are held in nItem.
		if(gameCanvas.nItemNum != 0) {
			if((nX-gameCanvas.nItem2X)<7 && (nX-gameCanvas.nItem2X)>-7 && (nY-gameCanvas.nItem2Y)<7 && (nY-gameCanvas.nItem2Y)>-7) {	
				gameCanvas.gameEffects.eachSound(2);
				nItem = gameCanvas.nItemNum;       gameCanvas.nItemNum = 0;
				gameCanvas.nOldX = gameCanvas.nItem2X;    gameCanvas.nOldY = gameCanvas.nItem2Y;
				if(nItem==3) { nScore = nScore + 10;   nItem = 0; } 
				else if(nItem==4) { nScore = nScore + 20; nItem = 0; } 				
			}
		}
		
		// 방향 전환시 속도 조절
		if(nDirect==1 || nDirect==3 || nDirect==5 || nDirect==7) {  
	        if(nSpeed ==5) {  nSpeed--; }
         }

		// Screen y grows downward, so subtracting from nY moves the car up.
		if (nDirect == 0 || nDirect == 1 || nDirect==7) {
			nX=nX-nSpeed;
		}	
		if (nDirect == 3 || nDirect == 4 || nDirect==5) {
			nX=nX+nSpeed;
		}		
		if (nDirect == 1 || nDirect ==2 || nDirect ==3) {
			nY=nY-nSpeed;
		}
		if (nDirect == 5 || nDirect ==6 || nDirect ==7) {
			nY=nY+nSpeed;
		}
		
		// On curves 1 to 4 the canvas gets 0, 1 or 2 by heading; on curve 1, heading 2 gives 2,
		// heading 0 gives 1, any other 0. Other cell types leave nDirection unchanged.
		if(nTrack==1) {
			if(nDirect==2) { gameCanvas.nDirection =2; }
			else if(nDirect==0) { gameCanvas.nDirection =1; }    
			else { gameCanvas.nDirection =0; } 
		} else if(nTrack==2) {
			if(nDirect==4) { gameCanvas.nDirection =2; }
			else if(nDirect==2) { gameCanvas.nDirection =1; }    
			else { gameCanvas.nDirection =0; } 
		 } else if(nTrack==3) {
			if(nDirect==6) { gameCanvas.nDirection =1; }
			else if(nDirect==0) { gameCanvas.nDirection =2; }    
			else { gameCanvas.nDirection =0; } 
		} else if(nTrack==4) {
			if(nDirect==4) { gameCanvas.nDirection =1; }
			else if(nDirect==6) { gameCanvas.nDirection =2; }    
			else { gameCanvas.nDirection =0; } 
		}
	}
	
	/**
	 * On a type 8 cell, cars on different headings skip both the contact and the missile checks.
	 */
	public void checkCar(AICar c) {
		if(gameCanvas.nATrack[(nY-32)/44][nX/44]!=8  ||  nDirect==c.nDirect) {
			// Contact means each axis differs by under 7 pixels; both cars move one pixel apart
			// per axis and stop. Player (100, 60) and car (96, 57) become (101, 61) and (95, 56).
			if((nX-c.nX)<7 && nX>c.nX) {		
				if((nY-c.nY)<7 && nY>c.nY) {
					nX++; nY++; c.nX--; c.nY--; nSpeed = 0; c.nSpeed = 0;  
					gameCanvas.gameEffects.eachSound(0);
				} else if((nY-c.nY)>-7 && nY<c.nY) {
					nX++; nY--; c.nX--; c.nY++; nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				} else if(nY==c.nY) {
					nX++; c.nX--;  nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				}			
			} else if((nX-c.nX)>-7 && nX<c.nX) {
				if((nY-c.nY)<7 && nY>c.nY) {
					nX--; nY++; c.nX++; c.nY--; nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				} else if((nY-c.nY)>-7 && nY<c.nY) {
					nX--;  nY--; c.nX++; c.nY++; nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				} else if(nY==c.nY) {
					nX--; c.nX++;  nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				}			
			} else if(nX==c.nX) { 
				if((nY-c.nY)<7 && nY>c.nY) { 
					nY++; c.nY--;  nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				} else if((nY-c.nY)>-7 && nY<c.nY) {
					nY--; c.nY++;  nSpeed = 0; c.nSpeed = 0; 
					gameCanvas.gameEffects.eachSound(0);
				}
			}
			
			// A computer missile within 6 pixels on both axes is spent against item 1 for 30
			// points, otherwise it stalls this car for 10 steps; c.bMiss is set either way.
			if(c.missile!=null && (nX - c.missile.nX)>-7 && (nX - c.missile.nX)<7 && (nY - c.missile.nY)<7 && (nY - c.missile.nY)>-7) {
				if(nItem==1) { 
					nItem = 0;		nScore += 30;
				} else {
					nSpeed = 0; nBoom = 10;    gameCanvas.gameEffects.eachSound(0);
			    }
				c.bMiss = true;
			}
			
			// The player's missile uses up the computer car's item 1 if held, else stalls it and
			// scores 50; bMyMiss is set in both cases.
			if(missile!=null && (missile.nX - c.nX)>-7 && (missile.nX - c.nX)<7 && (missile.nY - c.nY)<7 && (missile.nY - c.nY)>-7) {
				if(c.nItem == 1) { 
                  c.nItem = 0;         
                } else { 
        			gameCanvas.gameEffects.eachSound(0);
        			c.nSpeed = 0; c.nBoom = 10;    nScore += 50;
			    }
				gameCanvas.bMyMiss = true;
			}
		}
	}	
}
