precision mediump float;
uniform sampler2D u_Texture;
varying vec3 v_Position;
varying vec4 v_Color;
varying vec3 v_Normal;
varying vec2 v_TexCoordinate;

// A light at the eye: each pixel is lit by how much its normal faces it, never below 0.6.
void main() {
	float facing = length(v_Normal) > 0.0 ? abs(normalize(v_Normal).z) : 1.0;
	float light = 0.6 + 0.4 * facing;
	vec4 color = v_Color * texture2D(u_Texture, v_TexCoordinate);
	gl_FragColor = vec4(color.rgb * light, color.a);
}
