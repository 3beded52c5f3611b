/*
 * Holds the details of one video stream: title, size, image, download URL, and a container label
 * with width and height. getQuality derives the label and dimensions by matching "itag=" numbers
 * inside DownloadUrl. DescribeVedio turns them into text such as "mp4 (1280 x 720 HD) ".
 */
package com.solvano.tools;

public class VideoData {
	/**
	 * Stays "UN" until SetQuality runs, for example when getQuality finds no match.
	 */
	public String Extention="UN";
	public String VedioTitle;
	public long VedioSize;
	public int hight_vedio=0;
	public int width_vedio=0;
	public String DescribeVedio(){
		return String.format("%s (%s) ", Extention,formatSize(width_vedio,hight_vedio));
	}
	public String VedioImage;
	
	public String DownloadUrl;
	public String ext;
	private String formatSize(int width,int height) {
		String resizeAppendix = "";
		// Any height of 720 or more adds " HD"; for example, 1920 x 1080 becomes "1920 x 1080 HD".
		if (height >= 720)
			resizeAppendix += " HD";	
		return width + " x " + height + resizeAppendix;
	}
	/**
	 * The tests run in order and the first match wins. Because contains matches substrings,
	 * "itag=17" also matches "itag=171", so the order decides the result. DownloadUrl must be
	 * non-null. With no match it returns false and leaves the earlier values unchanged.
	 */
	public Boolean getQuality() {
		
			if (this.DownloadUrl.contains("itag=500")) {
				SetQuality("flv", 320, 240);
			} else {if ((this.DownloadUrl.contains("itag=600"))) {
				SetQuality("flv", 480, 360);
			} else {
				if ((this.DownloadUrl.contains("itag=17"))){
					// Inside the itag=17 branch, a URL that also contains itag 139, 140, 141 or
					// 142 is labelled "Mp3" instead of "3gp"; both use 176 x 144.
					if ((this.DownloadUrl.contains("itag=139"))
				||(this.DownloadUrl.contains("itag=140"))
				||(this.DownloadUrl.contains("itag=141"))
				||(this.DownloadUrl.contains("itag=142"))){
						SetQuality("Mp3", 176, 144);}
						else
							SetQuality("3gp", 176, 144);
					
				
				} else {
					if ((this.DownloadUrl.contains("itag=18"))) {
						SetQuality("mp4", 480, 360);
					} else {
						if ((this.DownloadUrl.contains("itag=22"))) {
							SetQuality("mp4", 1280, 720);
						} else {
							if ((this.DownloadUrl.contains("itag=34"))) {
								SetQuality("flv", 400, 226);
							} else {
								if ((this.DownloadUrl.contains("itag=35"))) {
									SetQuality("flv", 640, 380);
								} else {
									if ((this.DownloadUrl.contains("itag=36"))) {
										SetQuality("3gp", 320, 240);
									} else {
										if ((this.DownloadUrl.contains("itag=37"))) {
											SetQuality("mp4", 1920, 1080);
										} else {
											if ((this.DownloadUrl.contains("itag=38"))) {
												SetQuality("mp4", 2048, 1080);
											} else {
												if ((this.DownloadUrl.contains("itag=43"))) {
													SetQuality("webm", 480, 360);
												} else {
													if ((this.DownloadUrl.contains("itag=44"))) {
														SetQuality("webm", 640, 480);
													} else {
														if ((this.DownloadUrl.contains("itag=45"))) {
															SetQuality("webm", 1280, 720);
														} else {
															if ((this.DownloadUrl.contains("itag=46"))) {
																SetQuality("webm", 1920, 1080);
															}else {
																if ((this.DownloadUrl.contains("itag=82"))) {
																	SetQuality("mp4", 640, 360);
																}else {
																	// Reached only when the URL contains none of the
																	// itags tested above, including 17.
																	if ((this.DownloadUrl.contains("itag=139"))) {
																		SetQuality("m4a", 640, 360);
																	}else {
																		if ((this.DownloadUrl.contains("itag=140"))) {
																			SetQuality("mp4", 854, 480);
																		}else {
																			if ((this.DownloadUrl.contains("itag=84"))) {
																				SetQuality("mp4", 1280, 720);
																			}else {
																				if ((this.DownloadUrl.contains("itag=1089"))) {
																					SetQuality("mp4", 1920, 1080);
																				} else {
																					return false;
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			}
	return true;}
	/**
	 * Overwrites the label, width and height together.
	 */
	public void SetQuality(String extention,int width,int height) {
		this.Extention=extention;
		this.width_vedio=width;
		this.hight_vedio=height;
	}


}
