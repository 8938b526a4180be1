import java.io.IOException;

import javax.microedition.lcdui.Image;

public class GameImageLoader {
	
    Image[]		track;
    Image[]		tracks = new Image[10];
    Image[]		num = new Image[6];

    Image		start;
    Image[]		car_r, car_g, car_b, car_v;
    Image[]		item;
    Image[] 	defense;
    Image[] 	missile;
    Image 		boom;
    Image 		check;
    Image 		top;
    Image 		time;
    Image 		score;
    Image       victory_1;
    
    Image[]		bm;

	public GameImageLoader() {

		// Slot 0 of track and tracks is never loaded; the files run from 1 to 8, so index with the
		// cell kind directly.
		track = new Image[10];
		car_r = new Image[8]; car_g = new Image[8]; car_b = new Image[8]; car_v = new Image[8];
		item	= new Image[5];
		defense	= new Image[8];
		missile	= new Image[2];
		bm 		= new Image[9];
		
		try {
			check = Image.createImage("/img/check.png");
			
			for(int i=1;i<=8;i++) {
				tracks[i]	= Image.createImage("/img/track_s" + i + ".png");
				track[i]	= Image.createImage("/img/track_" + i + ".png");
			}
			for(int i=0;i<=5;i++) {
				num[i]	= Image.createImage("/img/num_" + i + ".png");
			}

			bm[0] = Image.createImage("/img/bm0.png");
			bm[1] = Image.createImage("/img/bm1.png");
			bm[2] = Image.createImage("/img/bm2.png");
			bm[3] = Image.createImage("/img/bm3.png");
			bm[4] = Image.createImage("/img/bm4.png");
			bm[5] = Image.createImage("/img/bm5.png");
			bm[6] = Image.createImage("/img/bm6.png");
			bm[7] = Image.createImage("/img/bm7.png");
			bm[8] = Image.createImage("/img/bm8.png");
			
			time 	= Image.createImage("/img/time.png");
			 
			start 	= Image.createImage("/img/startline.png");
			boom 	= Image.createImage("/img/boom.png");
			top 	= Image.createImage("/img/top.png");
			// Only the first two frames of each car and defense array are loaded, although eight
			// slots are made.
			for(int i=0;i<2;i++)
			{
				car_r[i]	= Image.createImage("/img/car_r" + (i+1) + ".png");
				car_g[i]	= Image.createImage("/img/car_g" + (i+1) + ".png");
				car_b[i]	= Image.createImage("/img/car_b" + (i+1) + ".png");
				car_v[i]	= Image.createImage("/img/car_v" + (i+1) + ".png");
				defense[i]	= Image.createImage("/img/defense_" + (i+1) + ".png");
			}
			for(int i=0;i<5;i++)
			{
				item[i]	= Image.createImage("/img/item_" + (i+1) + ".png");
			}
			for(int i=0;i<2;i++)
			{
				missile[i]	= Image.createImage("/img/missile_" + (i+1) + ".png");
			}
			victory_1 	 = Image.createImage("/img/victory_1.png");
			score        = Image.createImage("/img/score.png");

			
		} catch(IOException e)	{
		}
	}
}
